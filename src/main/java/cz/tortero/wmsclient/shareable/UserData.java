/*
 * Holds login-related strings for one user (name, password, profile, language, options), set only
 * through the constructor and compared field by field.
 */
package cz.tortero.wmsclient.shareable;

public class UserData {
    private String language;
    private String password;
    private String userName;

    private String profile;
    private String options;

    public String getProfile() { return profile; }
    public String getUserName() { return userName; }
    public String getLanguage() {
        return language;
    }
    public String getPassword() {
        return password;
    }
    public String getOptions() { return options; }

    /**
     * Arguments come in a different order than the fields: user name, password, profile, language,
     * options.
     */
    public UserData(String userName, String password, String profile, String language, String options) {
        this.language = language;
        this.password = password;
        this.userName = userName;
        this.profile = profile;
        this.options = options;
    }

    /**
     * Equal only when all five strings match exactly; each field of this object must be non-null.
     */
    @Override
    public boolean equals(final Object obj) {
        final UserData userDataObj = (UserData) obj;

        return this.language.equals(userDataObj.language) &&
            this.password.equals(userDataObj.password) &&
            this.userName.equals(userDataObj.userName) &&
            this.profile.equals(userDataObj.profile) &&
            this.options.equals(userDataObj.options);
    }

    /**
     * One fixed value for every UserData, so objects that are equal always share a hash.
     */
    @Override
    public int hashCode() {
        return Hashcode.USERDATA.getValue();
    }
}
