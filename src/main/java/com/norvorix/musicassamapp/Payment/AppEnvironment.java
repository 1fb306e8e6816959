/*
 * Two payment environment constants each supply their own debug flag, merchant key, salt and ID
 * strings, and two URLs. Callers pick one constant and read every setting from it, so switching
 * environments means changing a single enum reference.
 */
package com.norvorix.musicassamapp.Payment;

public enum AppEnvironment {


    /**
     * Only this constant returns true from debug(). Its merchant strings equal PRODUCTION's, so
     * the two differ only in that flag and in their URLs.
     */
    SANDBOX {
        @Override
        public boolean debug() {
            return true;
        }
        @Override
        public String merchant_Key() {
            return "YOUR_MERCHANT_KEY";
        }
        @Override
        public String salt() {
            return "YOUR_MERCHANT_SALT";
        }
        @Override
        public String merchant_ID() {
            return "YOUR_MERCHANT_ID";
        }
        @Override
        public String furl() {
            return "https://www.payumoney.com/mobileapp/payumoney/failure.php";
        }

        @Override
        public String surl() {
            return "https://www.payumoney.com/mobileapp/payumoney/success.php";
        }

    },
    /**
     * furl and surl here point at a different host from SANDBOX's.
     */
    PRODUCTION {
        @Override
        public boolean debug() {
            return false;
        }
        @Override
        public String merchant_Key() {
            return "YOUR_MERCHANT_KEY";
        }
        @Override
        public String salt() {
            return "YOUR_MERCHANT_SALT";
        }
        @Override
        public String merchant_ID() {
            return "YOUR_MERCHANT_ID";
        }
        @Override
        public String furl() {
            return "http://www.shop-site.example/failure.php";
        }

        @Override
        public String surl() {
            return "http://www.shop-site.example/success.php";
        }

    };

    /**
     * These accessors are abstract, so every constant must override all six or the enum will not
     * compile.
     */
    public abstract boolean debug();
    public abstract String merchant_Key();
    public abstract String salt();
    public abstract String merchant_ID();
    public abstract String furl();
    public abstract String surl();
}
