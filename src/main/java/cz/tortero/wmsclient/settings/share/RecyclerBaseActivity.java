/*
 * Abstract activity that shows subclass-loaded items as a checkable list, with a select-all
 * button, a delete-selected button and a detail view. In two-pane layouts the detail view is a
 * fragment; otherwise it is a separate activity. onCreate wraps each loaded item in a
 * SelectableRecycleItem, restoring its checked state by name. It then wires the buttons, runs the
 * onCreateChild hook and attaches an adapter that shares the same wrapper list. Any change to
 * selection (checkbox, select-all, delete, add) ends in checkSelected, which updates the delete
 * button, the select-all flag and the OnCheckedCountChanged hook.
 */
package cz.tortero.wmsclient.settings.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.tortero.wmsclient.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseActivity extends AppCompatActivity {
    protected RecyclerBaseActivity activity = this;

    /**
     * True only when the inflated layout has an item_detail_container; it decides between fragment
     * and activity in ShowDetail.
     */
    private boolean mTwoPane;

    /**
     * The same list instance is handed to the adapter, so additions and removals here show up
     * after RefreshList.
     */
    private List<SelectableRecycleItem> data;
    private SimpleItemRecyclerViewAdapter listAdapter;

    private FloatingActionButton fabCheckAll;
    private FloatingActionButton fabRecycleBin;

    /**
     * Key under which the item ID goes into fragment arguments or intent extras.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * The layout must contain item_list, or onCreate throws; fabCheckAll, fabDelete and
     * item_detail_container are looked up as well.
     */
    protected abstract int getRecycleLayout();
    /**
     * Load items from data storage
     */
    protected abstract List<IRecyclerItem> loadItems();
    /**
     * Called on every detail request in two-pane mode; its arguments are replaced with the chosen
     * item's ID.
     */
    protected abstract Fragment getFragmentForItem();
    /**
     * Activity started with the item ID extra in single-pane mode.
     */
    protected abstract Class<?> getDetailActivityClass();

    /**
     * Called once per selected item after the user confirms deletion, before its wrapper is
     * removed from the list.
     */
    protected abstract void deleteItem(IRecyclerItem item);


    /**
     * Get current count of items bound to the control.
     */
    public int itemsCount() {
        // Counts every bound item, selected or not.
        return data.size();
    }

    public void RefreshList() {
        // Rebinds all rows; listAdapter is only assigned at the end of onCreate, so this needs
        // onCreate to have finished.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * A new item starts unselected, so checkSelected then clears the select-all flag even if every
     * earlier item was checked.
     */
    public void AddRecycleItemToView(IRecyclerItem item) {
        data.add(new SelectableRecycleItem(item, false));
        RefreshList();
        checkSelected();
    }

    /**
     * Set by checkSelected; the select-all button reads it to decide whether to check or uncheck
     * everything.
     */
    private boolean isSelectedAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getRecycleLayout());

        if (findViewById(R.id.item_detail_container) != null) {
            // If the detail container view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;
        }

        data = new ArrayList<>();
        List<IRecyclerItem> loaded = loadItems();
        for (IRecyclerItem item : loaded)
        {
            boolean selected = false;
            // Selection is restored by item name with false as default; items that share a name
            // therefore get the same restored state.
            if (savedInstanceState!=null)
                selected = savedInstanceState.getBoolean(item.getName(), false);

            data.add(new SelectableRecycleItem(item, selected));
        }

        fabCheckAll = findViewById(R.id.fabCheckAll);
        if (fabCheckAll!=null){
            fabCheckAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles as a whole: with 2 of 3 checked the flag is false, so all 3 become
                    // checked; with all 3 checked, all become unchecked.
                    for(SelectableRecycleItem item : data)
                    {
                        item.IsSelected = !isSelectedAll;
                    }
                    RefreshList();
                    checkSelected();
                }
            });
        }

        fabRecycleBin = findViewById(R.id.fabDelete);
        if (fabRecycleBin!=null){
            fabRecycleBin.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.message_log_erase));
                builder.setPositiveButton(R.string.answerOk, (dialog, which) -> {
                    // Walks backwards so removing index i does not shift the indices still to be
                    // visited; with items 1 and 2 selected, 2 is removed first, then 1.
                    for (int i = data.size()-1; i>=0; i--)
                    {
                        if (data.get(i).IsSelected) {
                            deleteItem(data.get(i).item);
                            data.remove(i);
                        }
                    }
                    RefreshList();
                    checkSelected();
                    dialog.dismiss();
                });
                builder.setNegativeButton(R.string.answerCancel, (dialog, which) -> dialog.dismiss());
                builder.show();
            });
        }

        // The hook runs after the buttons are wired but before the adapter is attached.
        onCreateChild();

        // Sets the initial delete-button visibility and select-all flag from the restored
        // selection.
        checkSelected();

        RecyclerView recyclerView = findViewById(R.id.item_list);
        if (recyclerView == null) {
            throw new AssertionError();
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        // The adapter gets the shared wrapper list and the pane mode found above.
        recyclerView.setAdapter(listAdapter = new SimpleItemRecyclerViewAdapter(this, data, mTwoPane));
    }

    protected void onCreateChild() {}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        for(SelectableRecycleItem item : data)
        {
            // Keys by name, so for items with the same name the last one's state wins.
            outState.putBoolean(item.item.getName(), item.IsSelected);
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * Recounts selected items, hides the delete button when none are selected, and marks
     * select-all when the count equals the list size.
     */
    public void checkSelected(){
            int numberOfSelected = getSelectedItems().size();

            if (numberOfSelected==0)
                fabRecycleBin.setVisibility(View.INVISIBLE);
            else
                fabRecycleBin.setVisibility(View.VISIBLE);

            // An empty list gives 0 == 0, so the flag is true and a select-all click changes
            // nothing.
            isSelectedAll = (numberOfSelected==data.size());

        // Subclasses are notified only after the button and flag reflect the new count.
        OnCheckedCountChanged(numberOfSelected);
    }

    /**
     * Override to follow perform action on selection count; after the change.
     */
    protected void OnCheckedCountChanged(int SelectedCount){

    }

    /**
     * Returns a new list of the underlying items, in list order.
     */
    protected List<IRecyclerItem> getSelectedItems()
    {
        List<IRecyclerItem> selected = new ArrayList<>();
        for(SelectableRecycleItem item : data)
        {
            if (item.IsSelected)
                selected.add(item.item);
        }
        return selected;
    }

    public void ShowDetail(IRecyclerItem item) {
        if (mTwoPane) {
            Bundle arguments = new Bundle();
            arguments.putInt(ARG_ITEM_ID, item.getID());
            Fragment fragment = getFragmentForItem();
            fragment.setArguments(arguments);
            // Replacing the container keeps a single detail fragment shown at a time.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.item_detail_container, fragment)
                    .commit();
        } else {
            Intent intent = new Intent(this, getDetailActivityClass());
            intent.putExtra(ARG_ITEM_ID, item.getID());

            startActivity(intent);
        }
    }

    /**
     * Hook for long presses; the adapter consumes the press even when this default does nothing.
     */
    protected void onItemLongClick(IRecyclerItem item, View view)
    {

    }

    /**
     * Binds each wrapper to a row with a name and a checkbox that edits the wrapper's flag in
     * place.
     */
    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        private final List<SelectableRecycleItem> mValues;
        private final RecyclerBaseActivity mParentActivity;
        private final boolean mTwoPane;
        private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the IRecyclerItem set in onBindViewHolder.
                mParentActivity.ShowDetail((IRecyclerItem) view.getTag());
            }
        };
        private final View.OnLongClickListener mOnLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemLongClick((IRecyclerItem) view.getTag(), view);
                // Returning true consumes the long press so no ordinary click follows it.
                return true;
            }
        };

        SimpleItemRecyclerViewAdapter(RecyclerBaseActivity parent,
                                      List<SelectableRecycleItem> items,
                                      boolean twoPane) {
            mValues = items;
            mParentActivity = parent;
            mTwoPane = twoPane;
        }

        @Override
        public SimpleItemRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {
            // Every row uses the same layout, which must provide logFileCheckbox and id_text.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.log_item_list_content, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SimpleItemRecyclerViewAdapter.ViewHolder holder, int position) {
            final SelectableRecycleItem item = mValues.get(position);
            holder.mLogFileName.setText(item.item.getName());
            // The listener of the item bound before is removed first, so showing this item's
            // state does not change that item's selection.
            holder.mIdLogFileCheckBox.setOnCheckedChangeListener(null);
            holder.mIdLogFileCheckBox.setChecked(item.IsSelected);
            // The new listener captures this row's wrapper, so checking updates it and then
            // recounts the selection in the activity.
            holder.mIdLogFileCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.IsSelected = isChecked;
                    mParentActivity.checkSelected();
                }
            });

            // The tag carries the underlying item to the shared click listeners.
            holder.itemView.setTag(item.item);
            holder.itemView.setOnClickListener(mOnClickListener);
            holder.itemView.setOnLongClickListener(mOnLongClick);
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            final TextView mLogFileName;
            final CheckBox mIdLogFileCheckBox;

            ViewHolder(View view) {
                super(view);
                mIdLogFileCheckBox = view.findViewById(R.id.logFileCheckbox);
                mLogFileName = view.findViewById(R.id.id_text);
            }
        }
    }


    /**
     * Mutable pair of an item and its checked state, changed in place by the checkboxes and both
     * buttons.
     */
    private class SelectableRecycleItem{
        public IRecyclerItem item;
        public boolean IsSelected;

        public SelectableRecycleItem(IRecyclerItem item, boolean isSelected){
            this.item = item;
            IsSelected = isSelected;
        }
    }
}
