/*
 * Holds one configured server entry: its ID, name, URL, domain, authentication mode and active
 * flag, plus the remembered login, language and profile. Settings code compares two entries
 * through isSameData and copies values across with changeDataByServer or restoreServer.
 */
package cz.tortero.wmsclient.shareable;

import cz.tortero.wmsclient.settings.share.IRecyclerItem;

public class ConnectionServer implements IRecyclerItem {
    public String getDomain() {
        return domain;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isWinAuthentication() {
        return isWinAuthentication;
    }

    public void setWinAuthentication(boolean winAuthentication) {
        isWinAuthentication = winAuthentication;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public String getSelectedProfile() {
        return selectedProfile;
    }

    public void setSelectedProfile(String selectedProfile) {
        this.selectedProfile = selectedProfile;
    }

    /**
     * A new entry with every field of this one, the remembered login, language and profile included.
     */
    public ConnectionServer getCopy() {
        ConnectionServer copy = new ConnectionServer(ID, name, URL, isWinAuthentication, domain, isActive);
        copy.login = login;
        copy.selectedLanguage = selectedLanguage;
        copy.selectedProfile = selectedProfile;
        return copy;
    }

    /**
     * These fields are package-visible, so this package can read them directly. login,
     * selectedLanguage and selectedProfile are not constructor arguments and start as null.
     */
    int ID;
    String name;
    String URL;
    String domain;
    boolean isWinAuthentication;
    boolean isActive;
    String login;
    String selectedLanguage;
    String selectedProfile;

    public ConnectionServer(int id, String name, String URL, boolean isWinAuthentication, String domain, boolean isActive){
        this.ID = id;
        this.name = name;
        this.URL = URL;
        this.isWinAuthentication = isWinAuthentication;
        this.domain = domain;
        this.isActive = isActive;
    }

    /**
     * Compares only the six constructor fields, so entries differing only in login, language or
     * profile count as the same. A null argument gives false. The argument's name, URL and domain
     * must be non-null, because equals is called on them.
     */
    public boolean isSameData(ConnectionServer connectionServer){
        return
                connectionServer != null &&
                connectionServer.getID() == this.getID() &&
                connectionServer.getName().equals(this.getName()) &&
                connectionServer.getURL().equals(this.getURL()) &&
                connectionServer.getDomain().equals(this.getDomain()) &&
                connectionServer.isWinAuthentication() == this.isWinAuthentication &&
                connectionServer.isActive() == this.isActive;
    }

    /**
     * Overwrites everything isSameData compares except the ID, so this entry keeps its identity.
     * Login, language and profile are left untouched.
     */
    public void changeDataByServer(ConnectionServer connectionServer){
        this.setName(connectionServer.getName());
        this.setURL(connectionServer.getURL());
        this.setDomain(connectionServer.getDomain());
        this.setWinAuthentication(connectionServer.isWinAuthentication);
        this.setActive(connectionServer.isActive);
    }

    /**
     * Like changeDataByServer, but also takes the ID. Afterwards isSameData with the source
     * returns true, provided the source's name, URL and domain are non-null.
     */
    public void restoreServer(ConnectionServer connectionServer){
        this.setID(connectionServer.getID());
        this.setName(connectionServer.getName());
        this.setURL(connectionServer.getURL());
        this.setDomain(connectionServer.getDomain());
        this.setWinAuthentication(connectionServer.isWinAuthentication);
        this.setActive(connectionServer.isActive);
    }
}
