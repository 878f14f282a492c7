/*
 * Holds four nullable strings (username, password, domain and workspace) for logging in to a
 * server, with two subclasses that differ only in their type. equals compares the four fields one
 * by one and treats a field that is null on both sides as a match. hashCode returns one constant
 * for every instance, so any two equal objects always share a hash value.
 */
package cz.tortero.wmsclient.settings;

import cz.tortero.wmsclient.enums.Hashcode;

public class GenericCredentials {
    public String username = null;
    public String password = null;
    public String domain = null;
    public String workspace = null;

    public static class NTLMCredentials extends GenericCredentials{
        public NTLMCredentials(String username, String password, String domain, String workspace){
            this.username = username;
            this.password = password;
            this.domain = domain;
            this.workspace = workspace;
        }
    }

    public static class BasicCredentials extends GenericCredentials {
        public BasicCredentials(String username, String password, String domain, String workspace){
            this.username = username;
            this.password = password;
            this.domain = domain;
            this.workspace = workspace;
        }

        /**
         * The no-argument form leaves all four fields null. Such an object equals any other
         * credentials whose fields are all null.
         */
        public BasicCredentials(){
            this.username = null;
            this.password = null;
            this.domain = null;
            this.workspace = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Both null and non-credentials objects become null here and return false. instanceof
        // accepts either subclass, so an NTLMCredentials and a BasicCredentials with the same
        // fields compare equal.
        GenericCredentials credentialsObj = obj instanceof GenericCredentials ? (GenericCredentials) obj : null;

        if (credentialsObj == null)
            return false;

        boolean equals = true;
        // Every field follows the same rule: null on both sides passes, and null on one side
        // fails. Otherwise String.equals decides, so a username of null against "a" returns false.
        if (this.username != null || credentialsObj.username != null) {
            if (this.username == null)
                return false;

            if (credentialsObj.username == null)
                return false;

            equals = this.username.equals(credentialsObj.username);
            if (!equals)
                return false;
        }

        if (this.password != null || credentialsObj.password != null) {
            if (this.password == null)
                return false;

            if (credentialsObj.password == null)
                return false;

            equals = this.password.equals(credentialsObj.password);
            if (!equals)
                return false;
        }


        if (this.domain != null || credentialsObj.domain != null) {
            if (this.domain == null)
                return false;

            if (credentialsObj.domain == null)
                return false;

            equals = this.domain.equals(credentialsObj.domain);
            if (!equals)
                return false;
        }
        if (this.workspace != null || credentialsObj.workspace != null) {
            if (this.workspace == null)
                return false;

            if (credentialsObj.workspace == null)
                return false;

            equals = this.workspace.equals(credentialsObj.workspace);
            if (!equals)
                return false;
        }

        // This line is reached only after all four checks passed, so equals is true here.
        return equals;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals whatever the field values are. In hash
        // collections, all instances share one bucket.
        return Hashcode.CREDENTIALS.getValue();
    }

    public String getCredentialsToString() {
        // The password is printed as it is, and null fields appear as "null".
        return "Username: " + username + ", Password: " + password + ", Domain: " + domain + ", Workspace: " + workspace;
    }
    

}
