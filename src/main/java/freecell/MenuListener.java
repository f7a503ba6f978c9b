package freecell;

/**
 * Receives the action of the entry chosen in a MenuScreen.
 */
public interface MenuListener
{
	public void menuSelection(int menuAction);
}
