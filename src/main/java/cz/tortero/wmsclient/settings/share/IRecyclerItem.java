/*
 * Contract for list entries: the ID opens the item's detail view, and the name labels it and keys
 * its saved selection.
 */
package cz.tortero.wmsclient.settings.share;

public interface IRecyclerItem {
    int getID();
    String getName();
}
