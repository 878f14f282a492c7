/*
 * Filter comparison operators, each pairing an identifier-like name with a display value: Czech
 * phrases for the text operators and symbols for the comparisons, with "<>" for NotEqual.
 */
package cz.tortero.wmsclient.enums;

public enum FilterOperator {

    StartsWith("StartsWith", "Začíná na"),
    Contains("Contains", "Obsahuje"),
    DoesNotStartWith("DoesNotStartWith", "Nezačíná na"),
    DoesNotContain("DoesNotContain", "Neobsahuje"),
    Equal("Equal", "="),
    LessThan("LessThan", "<"),
    LessThanOrEqual("LessThanOrEqual", "<="),
    GreaterThan("GreaterThan", ">"),
    GreaterThanOrEqual("GreaterThanOrEqual", ">="),
    NotEqual("NotEqual", "<>");

    private String name;
    private String value;

    FilterOperator(String name, String value) {
        this.name = name;
        this.value=value;
    }

    /**
     * This returns the stored field, which matches the constant's identifier only until setName
     * changes it; Enum.name() and valueOf still use the declared identifier.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
