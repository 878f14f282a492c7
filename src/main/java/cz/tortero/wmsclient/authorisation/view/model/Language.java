/*
 * Holds a language code with its display name, and compares instances by the values of both
 * fields.
 */
package cz.tortero.wmsclient.authorisation.view.model;

import cz.tortero.wmsclient.shareable.Hashcode;

public class Language {

    private String code;
    private String name;

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares code first, then name. A field matches when both sides are null, or when both are
     * non-null and equal; a null on one side only is a mismatch. So ("cs", null) equals ("cs",
     * null) but not ("cs", "Czech").
     */
    @Override
    public boolean equals(Object o) {
        // Null and objects of other types are never equal.
        Language langA = o instanceof Language ? (Language) o : null;
        if ( langA == null) {
            return false;
        }
        boolean equals = true;
        if(!(code == null && langA.code == null)) {
            if(code == null) { return false; }
            if(langA.code == null) { return false; }
            equals = code.equals(langA.code);
            if(equals == false) { return false; }
        }
        if (!(name == null && langA.name == null)) {
            if (name == null) {
                return false;
            }
            if (langA.name == null) {
                return false;
            }
            equals = name.equals(langA.name);
            if (equals == false) {
                return false;
            }
        }
        return equals;
    }

    /**
     * Every Language returns the same hash value, which keeps hashing consistent with equals
     * whatever the field values.
     */
    @Override
    public int hashCode() {
        return Hashcode.LANGUAGE.getValue();
    }

}
