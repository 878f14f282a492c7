/*
 * Holds the current user's session and connection settings as static fields for the whole process,
 * so any class can read them without passing an instance around. It keeps login data, a token,
 * language, profile, options, authorisation names and server addresses. Each field stays null, or
 * false for the boolean, until its setter runs, and nothing in the class clears or checks values.
 * Each getter returns the last value stored, whichever class stored it.
 */
package cz.tortero.wmsclient;

import cz.tortero.wmsclient.settings.GenericCredentials;

public class SingletonCurrentUser {

    /**
     * Fields are package-private, so classes in cz.tortero.wmsclient can read or write them
     * without the setters.
     */
    static String token;
    static String login;
    static String password;
    static String profile;
    static String language;
    /**
     * Primitive boolean, so it reads false until setWinAuthentisation is called.
     */
    static boolean winAuthentisation;
    static String domain;
    static String options;
    static String addrAppServer;
    static String addrSufficAuthorisation;
    static String namespaceAuthorisation;
    static String methodNameAuthorisaton;
    /**
     * Stored by reference; the setter keeps the object it is given.
     */
    static GenericCredentials credentials;
    static String urlAppServer;

    /**
     * Returns null until setToken is called.
     */
    public static String getToken() {
        return token;
    }
    public static void setToken(String token) {
        SingletonCurrentUser.token = token;
    }
    public static String getLogin() {
        return login;
    }
    public static void setLogin(String login) {
        SingletonCurrentUser.login = login;
    }
    public static String getPassword() {
        return password;
    }
    public static void setPassword(String password) {
        SingletonCurrentUser.password = password;
    }
    public static String getProfile() {
        return profile;
    }
    public static void setProfile(String profile) {
        SingletonCurrentUser.profile = profile;
    }
    public static String getLanguage() {
        return language;
    }
    public static void setLanguage(String language) {
        SingletonCurrentUser.language = language;
    }
    public static boolean isWinAuthentisation() {
        return winAuthentisation;
    }
    public static void setWinAuthentisation(boolean isWinAuthentisation) {
        SingletonCurrentUser.winAuthentisation = isWinAuthentisation;
    }
    public static String getDomain() {
        return domain;
    }
    public static void setDomain(String domain) {
        SingletonCurrentUser.domain = domain;
    }
    public static String getOptions() {
        return options;
    }
    public static void setOptions(String options) {
        SingletonCurrentUser.options = options;
    }
    public static String getAddrAppServer() {
        return addrAppServer;
    }
    public static void setAddrAppServer(String addrAppServer) {
        SingletonCurrentUser.addrAppServer = addrAppServer;
    }
    public static String getAddrSufficAuthorisation() {
        return addrSufficAuthorisation;
    }
    public static void setAddrSufficAuthorisation(String addrSufficAuthorisation) {
        SingletonCurrentUser.addrSufficAuthorisation = addrSufficAuthorisation;
    }
    public static String getNamespaceAuthorisation() {
        return namespaceAuthorisation;
    }
    public static void setNamespaceAuthorisation(String namespaceAuthorisation) {
        SingletonCurrentUser.namespaceAuthorisation = namespaceAuthorisation;
    }
    public static String getMethodNameAuthorisaton() {
        return methodNameAuthorisaton;
    }
    public static void setMethodNameAuthorisaton(String methodNameAuthorisaton) {
        SingletonCurrentUser.methodNameAuthorisaton = methodNameAuthorisaton;
    }
    public static GenericCredentials getCredentials() {return credentials; }
    public static void setCredentials(GenericCredentials credentials) {SingletonCurrentUser.credentials = credentials; }

    /**
     * Kept apart from addrAppServer; the two setters never touch each other's field.
     */
    public static void setUrlAppServer(String urlAppServer) {
        SingletonCurrentUser.urlAppServer = urlAppServer;
    }

    public static String getUrlAppServer() {
        return SingletonCurrentUser.urlAppServer;
    }

}
