package freecell;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class BoardCanvasTest
{
	private static int[] sizes(Pile[] piles)
	{
		int[] sizes = new int[piles.length];
		for(int i=0; i<piles.length; i++)
			sizes[i] = piles[i].size();
		return sizes;
	}

	@Test
	public void newGameDealsAndAbandoningASavedGameCountsIt() throws Exception
	{
		Host.press(Host.start(), MainMenu.FIRE);
		Host.choose("New Game");
		Host.waitFor(BoardCanvas.class);
		assertEquals("[7, 7, 7, 7, 6, 6, 6, 6]", Arrays.toString(sizes(Freecell.game.tableau)));
		Host.command("Back");
		Host.choose("New Game");
		Host.waitFor(BoardCanvas.class);
		assertEquals(1, Freecell.game.dealCount);
		assertEquals(1, Freecell.game.streak);
	}

	@Test
	public void movesFollowThePileRules() throws Exception
	{
		BoardCanvas board = Host.board(1);
		GameState game = Freecell.game;
		// pile 1's 6S: the foundations take only an ace, and pile 5's 6C is not one rank above
		Host.keys(board, "10" + "15");
		assertEquals("[7, 7, 7, 7, 6, 6, 6, 6]", Arrays.toString(sizes(game.tableau)));
		assertEquals("[0, 0, 0, 0]", Arrays.toString(sizes(game.foundations)));
		// TC to a free cell, then pile 5's black 6C onto the red 7D under it
		Host.keys(board, "89" + "58");
		assertEquals(20, game.tableau[7].topCard());
		// 3D and 2C to the free cells, AC to a foundation, then 9 three times passes from TC over
		// 3D to 2C, which goes onto the AC
		Host.keys(board, "69" + "69" + "60" + "9990");
		assertEquals("[1, 1, 0, 0]", Arrays.toString(sizes(game.freeCells)));
		assertEquals(4, game.foundations[0].topCard());
		assertEquals(2, game.foundations[0].size());
	}

	@Test
	public void starTakesBackUpToTenMoves() throws Exception
	{
		BoardCanvas board = Host.board(1);
		Pile[] tableau = Freecell.game.tableau;
		for(int i=0; i<8; i++)
			tableau[i].clear();
		tableau[0].addCard((byte) 0); // AC
		// eleven moves of one card over the empty piles, ending on pile 4
		Host.keys(board, "12233445566778811223" + "34");
		assertEquals(1, tableau[3].size());
		Host.keys(board, "***********");
		assertEquals(1, tableau[1].size());
	}

	@Test
	public void leavingSavesAndContinueShowsTheSameBoard() throws Exception
	{
		Host.keys(Host.board(1), "19");
		Host.command("Back");
		Host.choose("Continue (1)");
		Host.waitFor(BoardCanvas.class);
		assertEquals(6, Freecell.game.tableau[0].size());
		assertEquals(23, Freecell.game.freeCells[0].topCard());
	}

	@Test
	public void playingTheLastCardWinsAndEndsTheGame() throws Exception
	{
		BoardCanvas board = Host.board(1);
		GameState game = Freecell.game;
		for(int i=0; i<8; i++)
			game.tableau[i].clear();
		for(byte suit=0; suit<4; suit++)
			for(byte rank=0; rank<13; rank++)
				(suit == 3 && rank == 12 ? game.tableau[0] : game.foundations[suit]).addCard(Pile.makeCard(rank, suit));
		Host.keys(board, "10");
		List menu = (List) Host.waitFor(List.class);
		assertEquals("New Game", menu.getString(0).trim());
		assertEquals(1, Freecell.game.streak);
	}
}
