/*
 * Holds one table element of a server form: its column definitions, its rows as lists of cell
 * strings, and flags for filtering, selecting, sorting and the navigation buttons. Rows are built
 * in two steps. addEmptyRow opens a row, then each addLastRowVal appends a cell to it, so a row's
 * cells must arrive after its opening and before the next row opens. The getters return the live
 * lists, so a caller that changes them changes the table.
 */
package cz.tortero.wmsclient.wms_form;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of rows with its columns, the optional filter row and the navigation buttons the server
 * asks for. Cell 0 of each row is the row key.
 */
public class WmsBrowse extends WmsItem {

    /**
     * One column definition. The data type and caption are fixed at construction, while sorting
     * and visibility can be set later.
     */
    public static class Column {
        private final String dataType;
        private final String caption;
        /**
         * Null until setSorting is called.
         */
        private String sorting;
        private boolean invisible;

        public Column(String dataType, String caption) {
            this.dataType = dataType;
            this.caption = caption;
        }

        public String getDataType() {
            return dataType;
        }

        public String getCaption() {
            return caption;
        }

        public String getSorting() {
            return sorting;
        }

        public void setSorting(String sorting) {
            this.sorting = sorting;
        }

        public boolean getInvisible() {
            return invisible;
        }

        public void setInvisible(boolean invisible) {
            this.invisible = invisible;
        }
    }

    /**
     * Cells of one row in the order they were added. The list is created empty and filled in place
     * through getCells.
     */
    public static class WmsDataRow {
        private final List<String> cells = new ArrayList<>();

        public List<String> getCells() {
            return cells;
        }
    }

    /* Attributes */
    private boolean rowFilter;
    /**
     * The three filter strings stay null until set, and rowFilter is false until set.
     */
    private String filterColumn;
    private String filterOperator;
    private String filterValue;
    /**
     * Selecting and sorting are on unless turned off, while every nav flag starts false and must
     * be set to true.
     */
    private boolean enableSelecting = true;
    private boolean enableSorting = true;
    private boolean navOk;
    private boolean navZrusit;
    private boolean navnext;
    private boolean navprev;
    private boolean navNew;
    private boolean navDelete;
    private boolean navCustom;
    /**
     * Null until set, even when navCustom is true.
     */
    private String navCustomLabel;

    /* Nodes */
    private final List<Column> columns = new ArrayList<>();
    private final List<WmsDataRow> rows = new ArrayList<>();

    public boolean getRowFilter() {
        return rowFilter;
    }

    public void setRowFilter(boolean rowFilter) {
        this.rowFilter = rowFilter;
    }

    public String getFilterColumn() {
        return filterColumn;
    }

    public void setFilterColumn(String filterColumn) {
        this.filterColumn = filterColumn;
    }

    public String getFilterOperator() {
        return filterOperator;
    }

    public void setFilterOperator(String filterOperator) {
        this.filterOperator = filterOperator;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public boolean getEnableSelecting() {
        return enableSelecting;
    }

    public void setEnableSelecting(boolean enableSelecting) {
        this.enableSelecting = enableSelecting;
    }

    public boolean getEnableSorting() {
        return enableSorting;
    }

    public void setEnableSorting(boolean enableSorting) {
        this.enableSorting = enableSorting;
    }

    public boolean getNavOk() {
        return navOk;
    }

    public void setNavOk(boolean navOk) {
        this.navOk = navOk;
    }

    public boolean getNavZrusit() {
        return navZrusit;
    }

    public void setNavZrusit(boolean navZrusit) {
        this.navZrusit = navZrusit;
    }

    public boolean getNavnext() {
        return navnext;
    }

    public void setNavnext(boolean navnext) {
        this.navnext = navnext;
    }

    public boolean getNavprev() {
        return navprev;
    }

    public void setNavprev(boolean navprev) {
        this.navprev = navprev;
    }

    public boolean getNavNew() {
        return navNew;
    }

    public void setNavNew(boolean navNew) {
        this.navNew = navNew;
    }

    public boolean getNavDelete() {
        return navDelete;
    }

    public void setNavDelete(boolean navDelete) {
        this.navDelete = navDelete;
    }

    public boolean getNavCustom() {
        return navCustom;
    }

    public void setNavCustom(boolean navCustom) {
        this.navCustom = navCustom;
    }

    public String getNavCustomLabel() {
        return navCustomLabel;
    }

    public void setNavCustomLabel(String navCustomLabel) {
        this.navCustomLabel = navCustomLabel;
    }

    /**
     * Returns the list itself, not a copy, so adding to it works the same as addColumn.
     */
    public List<Column> getColumns() {
        return columns;
    }

    public void addColumn(Column column) {
        columns.add(column);
    }

    /**
     * The live row list; its size counts the rows opened with addEmptyRow.
     */
    public List<WmsDataRow> getRows() {
        return rows;
    }

    public void addEmptyRow() {
        rows.add(new WmsDataRow());
    }

    /**
     * Adds a cell to the last row; a cell before any row is an error.
     */
    public void addLastRowVal(String value) {
        // Always writes to the most recent row, so after two addEmptyRow calls the first row can
        // no longer be filled this way. Example: addEmptyRow, addLastRowVal("7"),
        // addLastRowVal("Box") gives one row with cells ["7", "Box"].
        rows.get(rows.size() - 1).getCells().add(value);
    }
}
