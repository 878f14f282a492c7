/*
 * Constant strings for server communication: the SOAP namespace, endpoint suffixes, and request
 * codes compared with each response's request code. It also holds the SharedPreferences keys under
 * which connection, login and authentication settings are stored.
 */
package cz.tortero.wmsclient.shareable;

public class ConnectionStrings {

    // default namespace used for connection.
    public static final String DEFAULT_NAMESPACE = "http://lcs.cz/webservices/";
    /**
     * Default version-manager suffix appended to the server URL, and removed from redirect
     * addresses.
     */
    public static final String SUFFIX_DATA_ASMX = "/data.asmx";
    public static final String SUFFIX_SERVICEGATE_ASMX = "/servicegate.asmx";

    // general request codes.
    public static final String GETLANGUAGES = "GETLANGUAGES";
    public static final String GETPROFILES = "GETPROFILES";
    public static final String KEEP_ALIVE = "KeepAlive";
    public static final String GET_INFO = "GetInfo";

    public static final String GETREDIRECTINFO = "GETREDIRECTINFO"; // get address of the working Helios version manager.
    /**
     * A response with this code is checked for a numeric token before it is stored.
     */
    public static final String GET_TOKEN = "GETTOKEN";


    // names for properties saved in the connectionstring properties.
    public static String KEY_SUFFIX_VERSION_MANAGER = "address_suffix_version_manager";
    public static String KEY_ADDRESS_VERSION_MANAGER = "address_version_manager";
    public static String KEY_LOGIN = "default_login";
    public static String KEY_PASSWORD = "default_password";
    /**
     * The namespace and method-name preferences are read with an empty default when building the
     * redirect request.
     */
    public static String NAMESPACE_VERSION_MANAGER = "namespace_version_manager";
    public static String METHOD_NAME_VERSION_MANAGER = "method_name_version_manager";
    public static String OPTION_AUTHORISATION = "option_authorisation";
    public static String IS_WIN_AUTHENTICATION = "win_authentization_switch";
    public static String WIN_AUTHENTICATION_USERNAME = "win_authentization_username";
    public static String WIN_AUTHENTICATION_PASSWORD = "win_authentization_password";
    public static String WIN_AUTHENTICATION_DOMAIN = "win_authentization_domain";
    public static String WIN_AUTHENTICATION_WORKSPACE = "win_authentization_workspace";
    public static String LOGOUT_NAME = "logout_name";

public static String ADDRESS_SUFFIX_GET_LANGUAGES = "address_suffix_get_languages"; // get supported languages.(without entrypoint)
    public static String NAMESPACE_GET_LANGUAGES = "namespace_get_languages";
    public static String METHOD_NAME_GET_LANGUAGES = "method_name_get_languages";

    /**
     * As with languages, each service has its own address-suffix, namespace and method-name keys.
     */
    public static String ADDRESS_SUFFIX_GET_PROFILES = "address_suffix_get_profiles"; // get supported profiles.(without entrypoint)
    public static String NAMESPACE_GET_PROFILES = "namespace_get_profiles";
    public static String METHOD_NAME_GET_PROFILES = "method_name_get_profiles";

    public static String ADDRESS_SUFFIX_AUTHORISATION = "address_suffix_authorisation";
    public static String NAMESPACE_AUTHORISATION = "namespace_authorisation";
    public static String METHOD_NAME_AUTHORISATION = "method_name_authorisation";
}
