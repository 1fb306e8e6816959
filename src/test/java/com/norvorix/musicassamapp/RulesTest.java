/*
 * Checks two utils helpers under Robolectric: shortening counts into k and m forms, and decoding a
 * stored user JSON string into the plain user and the channel-carrying user.
 */
package com.norvorix.musicassamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norvorix.musicassamapp.utility.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void countsAreShortenedByTheirRange() {
        // 1000 is left as is, and 1234 keeps one decimal as 1.2k. 15600 and 2500000 drop the
        // fraction to 15k and 2m rather than rounding 15.6 up to 16k, and a non-numeric string
        // yields an empty string.
        assertEquals("1000", utils.getFormatedStringFromNumber("1000"));
        assertEquals("1.2k", utils.getFormatedStringFromNumber("1234"));
        assertEquals("15k", utils.getFormatedStringFromNumber("15600"));
        assertEquals("2m", utils.getFormatedStringFromNumber("2500000"));
        assertEquals("", utils.getFormatedStringFromNumber("many"));
    }

    @Test
    public void storedUserNeedsEveryKeyItIsReadBy() {
        String plain = "{\"u_id\":\"1\",\"user_id\":\"1001\",\"first_name\":\"Rahul\",\"last_name\":\"Das\","
                + "\"email\":\"rahul@example.com\",\"phone_number\":\"555\",\"image\":\"\"";
        assertEquals("1001", utils.getDecodedUser(plain + "}").getUser_id());
        // The same keys decode as a plain user but not as the full form, which also needs the five
        // channel keys; text that is not JSON gives null.
        assertNull(utils.getDecodedUserAll(plain + "}"));
        assertEquals("5001", utils.getDecodedUserAll(plain + ",\"channel_id\":\"5001\",\"channel_name\":\"Rahul Beats\","
                + "\"channel_description\":\"\",\"channel_cover\":\"\",\"is_verified\":\"1\"}").getChannel_id());
        assertNull(utils.getDecodedUser("failed"));
    }
}
