/*
 * Shows one level of a menu as an implicit LCDUI List and reports choices back to a MenuListener.
 * menuText and menuAction are parallel tables: row n holds the labels and action codes of menu n.
 * A negative action code opens row -code instead of being reported. Cancel reports
 * MENUACTION_BACK; OK, or selecting an item, reports the chosen entry's code.
 */
package freecell;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class MenuScreen implements CommandListener
{
    private MenuListener listener;

    private Display display;
    private List menuList;

    /**
     * Row menuIndex is the menu on screen. Each text row must be as long as its action row, since
     * the selected index is used in both.
     */
    private String menuText[][];
    private int menuAction[][];
    private int menuIndex;

    private Command okCommand;
    private Command cancelCommand;

    public static final int MENUACTION_CONTINUE     = 1;
    public static final int MENUACTION_NEWGAME      = 2;
    public static final int MENUACTION_HELPER       = 3;
    public static final int MENUACTION_SELECTGAME   = 4;
    public static final int MENUACTION_MORE         = 56;
    public static final int MENUACTION_EXIT         = 99;
    public static final int MENUACTION_BACK         = 0;

    /**
     * Builds the list, loads menu 0 and makes it current at once, so creating a MenuScreen also
     * switches the display to it.
     */
    MenuScreen(Display d, MenuListener l, String inText[][], int inAction[][])
    {
        display = d;
	listener = l;
	menuText = inText;
	menuAction = inAction;
	okCommand = new Command("OK", Command.OK, 1);
	cancelCommand = new Command("Cancel", Command.CANCEL,1);
	menuIndex = 0;
	// initialize the menu container, add menu items, and set its listener
	menuList = new List("Menu", List.IMPLICIT);
	// With OK as the select command, picking an item calls commandAction with okCommand.
	menuList.setSelectCommand(okCommand);
	menuList.addCommand(cancelCommand);
	menuList.addCommand(okCommand);
	menuList.setCommandListener(this);
	loadMenu(0);
	show();
    }

    public final void show() 
    {
	display.setCurrent(menuList);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == cancelCommand)
            listener.menuSelection(MENUACTION_BACK);
        else if (command == okCommand)
        {
            // The selected index must be within menuAction[menuIndex]; an empty list gives -1 here.
            int action = menuAction[menuIndex][menuList.getSelectedIndex()];
            // a negative action opens the sub menu with that index
            if(action < 0)
                loadMenu(action * -1);
            else
                listener.menuSelection(action);
	}
    }

    private void loadMenu(int newMenuIndex)
    {
        menuIndex = newMenuIndex;
        // Clears the old entries before appending the new row, so switching menus leaves no stale
        // items.
        while(menuList.size() > 0)
            menuList.delete(0);

	for(int x=0; x< menuText[newMenuIndex].length; x++)
	    menuList.append(menuText[newMenuIndex][x], null);
    }
}
