/*
 * Tests that RandomNumbers' score store reads as two zeros before anything is saved and keeps only
 * the last pair written. Also tests that GameState.deal gives the same first tableau pile for the
 * same seed.
 */
package freecell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RandomNumbersTest
{
	@Test
	public void scoresAreKeptAndAMissingStoreReadsZero() throws Exception
	{
		// Starting the host gives a new in-memory record store, so no scores exist yet.
		Host.start();
		assertArrayEquals(new int[] {0, 0}, RandomNumbers.loadScores());
		RandomNumbers.saveScores(12, 34);
		RandomNumbers.saveScores(56, 78);
		assertArrayEquals(new int[] {56, 78}, RandomNumbers.loadScores());
	}

	@Test
	public void theSameSeedGivesTheSameDeal()
	{
		GameState first = new GameState();
		GameState second = new GameState();
		first.deal(1);
		second.deal(1);
		byte[] pile = new byte[first.tableau[0].size()];
		for(int i=0; i<pile.length; i++)
		{
			pile[i] = first.tableau[0].cardAt(i);
			assertEquals(pile[i], second.tableau[0].cardAt(i));
		}
		// JD KD 2S 4C 3S 6D 6S
		assertArrayEquals(new byte[] {41, 49, 7, 12, 11, 21, 23}, pile);
	}
}
