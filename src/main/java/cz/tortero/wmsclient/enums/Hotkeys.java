package cz.tortero.wmsclient.enums;

import android.view.KeyEvent;

public enum Hotkeys {

    /**
     * 131–142 are the Android key codes KEYCODE_F1 through KEYCODE_F12.
     */
    Key_F1("F1",131,false),
    Key_F2("F2",132,false),
    Key_F3("F3",133,false),
    Key_F4("F4",134,false),
    Key_F5("F5",135,false),
    Key_F6("F6",136,false),
    Key_F7("F7",137,false),
    Key_F8("F8",138,false),
    Key_F9("F9",139,false),
    Key_F10("F10",140,false),
    Key_F11("F11",141,false),
    Key_F12("F12",142,false),
    /**
     * ctrl marks entries that pair the key code with Ctrl. The digit codes alone are the same as
     * those of unmodified digits.
     */
    Key_CTRL_0("CTRL+0", KeyEvent.KEYCODE_0,true),
    Key_CTRL_1("CTRL+1",KeyEvent.KEYCODE_1,true),
    Key_CTRL_2("CTRL+2",KeyEvent.KEYCODE_2,true),
    Key_CTRL_3("CTRL+3",KeyEvent.KEYCODE_3,true),
    Key_CTRL_4("CTRL+4",KeyEvent.KEYCODE_4,true),
    Key_CTRL_5("CTRL+5",KeyEvent.KEYCODE_5,true),
    Key_CTRL_6("CTRL+6",KeyEvent.KEYCODE_6,true),
    Key_CTRL_7("CTRL+7",KeyEvent.KEYCODE_7,true),
    Key_CTRL_8("CTRL+8",KeyEvent.KEYCODE_8,true),
    Key_CTRL_9("CTRL+9",KeyEvent.KEYCODE_9,true);

    String shortcut;
    int event;
    boolean ctrl;

    Hotkeys(String shortcut, int event, boolean ctrl) {
        this.shortcut = shortcut;
        this.event = event;
        this.ctrl=ctrl;
    }

    public String getShortcut() {
        return shortcut;
    }

    /**
     * Each constant exists once, so these setters change it for the whole process.
     */
    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public boolean isCtrl() {
        return ctrl;
    }

    public void setCtrl(boolean ctrl) {
        this.ctrl = ctrl;
    }
}
