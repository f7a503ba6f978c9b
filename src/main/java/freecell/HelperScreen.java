package freecell;

/**
 * Freecell keeps a field of this type; nothing of it is used, since the help is shown as an Alert
 * by Freecell.menuSelection.
 */
final class HelperScreen
{
}
