/*
 * Holds the server addresses the app calls. APP_BASE is the base for API scripts, and APP_DOMAIN
 * is the root that the adapters put in front of relative media paths such as cover thumbnails.
 * Each endpoint is the base joined to one script name, and it is computed once when the class is
 * initialised.
 */
package com.norvorix.musicassamapp.Data;

public class appUrl {

    /**
     * The system properties app.base and app.domain, when set, replace the two given addresses.
     * APP_BASE ends in a slash, so script names are appended with no separator. For example,
     * APP_BASE + "search.php" ends in "/store/api/search.php".
     */
    public static String APP_BASE = System.getProperty("app.base", "https://www.songhub.example/store/api/");
   /**
    * Callers join relative paths from musicStar, such as getCover_thumb(), onto this root rather
    * than onto APP_BASE. The root ends in a slash, so a path is appended with no separator.
    */
   public static String APP_DOMAIN = System.getProperty("app.domain", "https://www.songhub.example/");


   /**
    * Static fields are initialised in text order, so APP_BASE must stay declared above these
    * lines. If it moved below them, each endpoint would read it as null and start with "null". The
    * strings are built when the class loads, so assigning a new APP_BASE later leaves every
    * endpoint on the old base.
    */
   public static String HOME_PAGE_URL    = APP_BASE+"get_Home_Page_Content.php";
   public static String VIDEO_PAGE_URL = APP_BASE +"getVideo_fragment_data.php";
   public static String CHANNEL_CONTENT = APP_BASE+"getChannelData.php";
   public static String SEARCH_URL = APP_BASE+"search.php";
   public static String ARTIST_URL = APP_BASE+"getArtistContentData.php";
   public static String FACEBOOK_URL = APP_BASE+"facebook.php";
   public static String HAS_CHANNEL = APP_BASE+"if_user_has_channel.php";
   public static String CHANNEL_IMAGE_URL = APP_BASE+"channel_image.php";
   public static String CHANNEL_DATA = APP_BASE+"channel_data.php";
   public static String GET_CHANNEL_LIKE_DATA = APP_BASE+"get_channel_like_data.php";
   public static String ADD_SUBSCRIPTION = APP_BASE+"addSubscription.php";
   public static String TOOGLE_LIKE = APP_BASE+"like_toogle.php";
   public static String GET_FAVOURITE_DATA_FROM_SERVER = APP_BASE+"like_data_from_server.php";
   public static String CHANNEL_DATA_BY_UNIT= APP_BASE+"channelDataByUnit.php";
   public static String GET_LANGUAGE_AND_GENRE= APP_BASE+"language_genre.php";
   public static String GET_SEARCH_CHANNEL= APP_BASE+"search_channel.php";
   public static String UPLOAD_FILE= APP_BASE +"upload.php";
   public static String ADD_LANGUAGE = APP_BASE+"add_language.php";
   public static String ADD_GENRE = APP_BASE+"add_genre.php";
   public static String ADD_SONG_COVERS_FILES = APP_BASE+"add_song_cover.php";
   public static String ADD_SONG_CONTENT = APP_BASE+"addSongContent.php";
   public static String GET_WALLET_INFORMATION = APP_BASE+"get_wallet_information.php";
   public static String UPDATE_SPACE_BUY = APP_BASE+"update_buy_space.php";
   public static String PLACE_REDEEM = APP_BASE+"place_redeem.php";
   public static String ACCOUNT_STATEMENT = APP_BASE+"account_statement.php";
   public static String ADD_FOR_UPDATE = APP_BASE+"inser_for_adver.php";
   public static String REGISTER_USER = APP_BASE+"register_user.php";
   public static String LOGIN_URL = APP_BASE+"login.php";
   public static String PREFERENCES = APP_BASE+"prferences.php";
   public static String ADD_PREFERENCES = APP_BASE+"add_preference.php";
   public static String GET_USER_ID = APP_BASE+"get_userid.php";
   public static String CREATE_CHANNEL = APP_BASE+"create_channel.php";
   public static String MONITIZE_CHANNEL = APP_BASE+"monitize_channel.php";
   public static String GET_ADVERTISEMENT = APP_BASE+"client_getAdvertise.php";
   public static String GET_ADVERT_CHANNEL_DATA = APP_BASE+"advertise_channel.php";
   public static String RETRIVE_SONG_DATA = APP_BASE+"retriveSongData.php";
   public static String MONETIZATION_STATUS = APP_BASE+"checkMonetizationStatus.php";
   public static String GET_NOTIFICATION = APP_BASE+"notification.php";
   public static String UPDATE_MUSIC_CONTENT = APP_BASE+"update_music_content.php";
   public static String SPACE_STATUS = APP_BASE+"spaceStatus.php";
   public static String PREFERENCE_DATA = APP_BASE+"getUsrPreference.php";
   public static String TUGGLE_PREFERENCE = APP_BASE+"tugglePreference.php";
   public static String REGISTER_DOWNLOAD = APP_BASE+"registerDownload.php";
   public static String GET_DOWNLOAD_DATA = APP_BASE+"getDownloads.php";
   public static String DELETE_CONTENT = APP_BASE+"deleteContent.php";
   public static String UPDATE_PROFILE_PIC = APP_BASE+"update_profilePic.php";
   /**
    * Every endpoint is a public non-final field, so any class can reassign one at run time, and
    * doing so changes only that field.
    */
   public static String VERSION_URL = APP_BASE+"version.php";

}
