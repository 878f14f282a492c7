/*
 * Builds a horizontally scrolling strip of text buttons that act as tabs, and reports tab clicks
 * and scroll offsets to one registered listener. The constructor sets up a single horizontal
 * LinearLayout as the scroll view's content. addTab appends each button to that layout and to
 * buttonList in call order. The current tab is tracked by the position the caller supplies, set by
 * addTab's selected flag and by each click on a different tab.
 */
package cz.tortero.wmsclient.shareable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import cz.tortero.wmsclient.R;

import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends HorizontalScrollView {


    private Context context;
    /**
     * Only child of the scroll view, because a HorizontalScrollView holds a single direct child;
     * every tab button is appended here.
     */
    private LinearLayout ll;
    private List<Button> buttonList;
    private TabLayoutListener listener;
    private boolean isTestProfile = false;
    /**
     * Stays -1 until a tab is added as selected or clicked; clicks whose position equals this
     * value are ignored.
     */
    private int selectedTab = -1;

    public CustomTabLayout(Context context) {
        super(context);
        this.context = context;

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#CCFFFFFF"));

        buttonList = new ArrayList<>();
        ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(30);
        addView(ll);
        setScrollBarSize(4);
        setHorizontalScrollBarEnabled(false);
    }

    public void setTabTabClickedListener(TabLayoutListener listener)
    {
        this.listener = listener;
    }

    /**
     * The selected flag only picks the background at creation time. The test background applies
     * only if setTestProfile(true) ran before this call. Positions are not checked for duplicates.
     */
    public void addTab(String text, final int position, boolean selected) {

        Button btn = new Button(new ContextThemeWrapper(context, R.style.MyTabButtonStyle), null, 0);
        btn.setBackgroundColor(Color.TRANSPARENT);
        btn.setText(text);
        btn.setAllCaps(false);
        btn.setTypeface(null, Typeface.BOLD);
        btn.setTextSize(16);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f);
        btn.setLayoutParams(param);

        if (selected) {
            selectedTab = position;
            if (isTestProfile) {
                btn.setBackground(ContextCompat.getDrawable(context, R.drawable.button_tab_layout_selected_test));
            } else {
                btn.setBackground(ContextCompat.getDrawable(context, R.drawable.button_tab_layout_selected));
            }

        } else {
            btn.setBackground(ContextCompat.getDrawable(context, R.drawable.button_tab_layout_not_selected));
        }

        ll.addView(btn);
        buttonList.add(btn);

        // The listener is told before selectedTab changes, and with no listener the click still
        // moves the selection. Example: tab 2 is selected and tab 0 is clicked, so onTabChanged(0)
        // runs and selectedTab becomes 0; a second click on tab 0 then does nothing.
        btn.setOnClickListener(v -> {
            if (position != selectedTab) {
                if (listener != null)
                    listener.onTabChanged(position);
                selectedTab = position;
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (listener != null) {
            listener.onScroll(l, t);
        }
    }

    /**
     * Returns the field itself, in the order the tabs were added.
     */
    public List<Button> getButtonList() {
        return buttonList;
    }

    public void setTestProfile(boolean testProfile) {
        isTestProfile = testProfile;
    }

    public interface TabLayoutListener {

        void onTabChanged(Integer position);

        void onScroll(int l, int t);
    }

}
