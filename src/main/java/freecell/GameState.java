/*
 * Holds one Freecell deal: four foundation piles, eight tableau piles and four free cells. It also
 * holds the move and streak counters, the deal seed and a start time. deal fills the tableau from
 * a seeded RandomNumbers shuffle, and resetPiles empties every pile and marks the seed invalid.
 * saveGame and loadSavedGame write and read all of this as one record in the "Continue_Game"
 * record store. writeToStore and loadFromStore must keep the same field order, since the record
 * carries no field tags beyond a leading version byte.
 */
package freecell;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class GameState {

	/**
	 * Id of the saved record; -1 until a load or save sets it.
	 */
	private int recordId = -1;

	public Pile[] foundations;


	public Pile[] freeCells;

	private short moveCount;


	public short dealCount;

	private short maxStreak;

	public short bestStreak;

	public short streak;

	public boolean streakActive;

	private Date startTime = new Date();

	private int seed;

	public Pile[] tableau;


	GameState()
	{
		// Foundations and free cells are compact piles that show only their top card; tableau
		// piles show every card.
		foundations = new Pile[4];
		tableau = new Pile[8];
		freeCells = new Pile[4];
		for(int i=0; i<foundations.length; i++)
			foundations[i] = new Pile(Pile.TYPE_FOUNDATION, true);
		for(int i=0; i<tableau.length; i++)
			tableau[i] = new Pile(Pile.TYPE_ANY, false);
		for(int i=0; i<freeCells.length; i++)
			freeCells[i] = new Pile(Pile.TYPE_SINGLE, true);
		streak=0;
		bestStreak=0;
		maxStreak=0;
		dealCount=0;
		moveCount=0;
		streakActive = false;
	}


	/**
	 * Copies every pile's cards and all counters from src into the Pile objects already held here.
	 * The start time goes into a new Date so the two states do not share one.
	 */
	public final void copyFrom(GameState src)
	{
		if(foundations == null || foundations.length != src.foundations.length)
			foundations = new Pile[src.foundations.length];
		for(int i=0; i<foundations.length; i++)
			foundations[i].copyFrom(src.foundations[i]);
		if(tableau == null || tableau.length != src.tableau.length)
			tableau = new Pile[src.tableau.length];
		for(int i=0; i<tableau.length; i++)
			tableau[i].copyFrom(src.tableau[i]);
		if(freeCells == null || freeCells.length != src.freeCells.length)
			freeCells = new Pile[src.freeCells.length];
		for(int i=0; i<freeCells.length; i++)
			freeCells[i].copyFrom(src.freeCells[i]);
		moveCount=src.moveCount;
		dealCount=src.dealCount;
		maxStreak=src.maxStreak;
		bestStreak=src.bestStreak;
		streak=src.streak;
		streakActive = src.streakActive;
		recordId = src.recordId;
		startTime = new Date(src.startTime.getTime());
		seed = src.seed;
	}


	public final int getSeed()
	{
		return seed;
	}


	/**
	 * A seed of -1 marks the state as holding no valid deal, which mainMenu reads as nothing to
	 * continue. The loop bounds match the pile counts set in the constructor.
	 */
	public final void resetPiles() {
		seed = -1;
		for(int i=0; i<4; i++)
		{
			foundations[i].clear();
			freeCells[i].clear();
		}
		for(int i=0; i<8; i++)
			tableau[i].clear();
	}


	/**
	 * Counts a move and extends the current streak, or starts a new one at 1, raising maxStreak
	 * when it is passed. It then empties all piles through resetPiles, which also sets the seed to
	 * -1.
	 */
	public final void recordMove() {
		moveCount++;
		if(streakActive)
			streak++;
		else
		{
			streakActive = true;
			streak = 1;
		}
		if(streak > maxStreak)
			maxStreak = streak;
		resetPiles();
	}

	/** Deals the 52 cards over the eight tableau piles from the given seed.
	 */
	public final void deal(int newSeed) 
	{
		byte[] cards = new byte[52];
		int numCards=52;
		RandomNumbers ran = new RandomNumbers(newSeed);
		resetPiles();
		seed = newSeed;
		// Draws without replacement. c is a random index among the numCards cards still unused,
		// and the last unused card is moved into slot c. Card i goes to tableau i%8, so piles 0-3
		// get 7 cards and piles 4-7 get 6. Example with seed 0: the first nextRandom is 38, so
		// card 38 starts tableau 0 and card 51 takes its slot.
		for( int i=0; i<52; i++)
			cards[i] = (byte)i;
		for( int i=0; i<52; i++)
		{
			int c = ran.nextRandom()%numCards;
			tableau[i%8].addCard(cards[c]);
			numCards--;
			cards[c] = cards[numCards];
		}
	}


	public final boolean loadSavedGame()
	{
		// Reads record 1 of the "Continue_Game" store into this state.
		return loadFromStore("Continue_Game", 1);
	}


	private boolean loadFromStore(String resourceName, int recordId) 
	{
		RecordStore recordStore = null;
		DataInputStream dis;
		try
		{
			// Opened without creating it, so a missing store throws and the method returns false.
			recordStore = RecordStore.openRecordStore(resourceName, false);
			if(recordStore==null)
				return false;

			byte [] recordStoreData = recordStore.getRecord(1);
			dis =  new DataInputStream(new ByteArrayInputStream(recordStoreData));
		} 
		catch (RecordStoreException ex) 
		{
			ex.printStackTrace();
			try
			{
				if (recordStore != null)
					recordStore.closeRecordStore();
			}
			catch (Exception ex2) {}
			return false;
		}

		this.recordId = 1;
		try
		{
			// The version byte is read and ignored; everything after it must mirror writeToStore.
			dis.readByte();		//version
			startTime = new Date(dis.readLong());
			seed = dis.readInt();

			for(int i=0; i<foundations.length; i++)
				foundations[i].readFrom(dis);
			for(int i=0; i<tableau.length; i++)
				tableau[i].readFrom(dis);
			for(int i=0; i<freeCells.length; i++)
				freeCells[i].readFrom(dis);

			moveCount=dis.readShort();
			dealCount=dis.readShort();
			maxStreak=dis.readShort();
			bestStreak=dis.readShort();
			streak=dis.readShort();
			streakActive = dis.readBoolean();	

			dis.close();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		try
		{
			recordStore.closeRecordStore();
		}
		catch(Exception ex){}
		return true;
	}


	/**
	 * Adds the record when the store is empty; otherwise it overwrites record 1.
	 */
	public final boolean saveGame() 
	{
		RecordStore recordStore = null;
		boolean status = false;

		try
		{
			recordStore = RecordStore.openRecordStore("Continue_Game", true);
			if(recordStore.getNumRecords() == 0)
				status = writeToStore(recordStore, -1);
			else 
				status = writeToStore(recordStore, 1);
		}
		catch (Exception ex) 
		{
			return false;
		}
		finally
		{
			try
			{
				// If opening threw, recordStore is null here, and the exception that follows is
				// swallowed by this catch.
				recordStore.closeRecordStore();
			}
			catch (Exception ex) {}
		}
		return status;
	}


	private boolean writeToStore(RecordStore recordStore, int recordId) throws RecordStoreException 
	{
		// Layout: a version byte of 1, the start time as a long and the seed as an int. Next come
		// the 16 piles in Pile.writeTo format (foundations, then tableau, then free cells), then
		// five shorts and the streak flag.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.writeByte(1);		//version
			dos.writeLong(startTime.getTime());
			dos.writeInt(seed);

			for(int i=0; i<foundations.length; i++)
				foundations[i].writeTo(dos);
			for(int i=0; i<tableau.length; i++)
				tableau[i].writeTo(dos);
			for(int i=0; i<freeCells.length; i++)
				freeCells[i].writeTo(dos);

			dos.writeShort(moveCount);
			dos.writeShort(dealCount);
			dos.writeShort(maxStreak);
			dos.writeShort(bestStreak);
			dos.writeShort(streak);
			dos.writeBoolean(streakActive);	

			dos.close();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		byte[] recordStoreData = baos.toByteArray();

		// check to see whether its a new record or not (-1 = new record)
		if(recordId == -1)
		{
			// check if there's room in the record store
			if(recordStoreData.length <= recordStore.getSizeAvailable())
			{
				// addRecord returns the new record's id, which is kept for later saves.
				this.recordId = recordStore.addRecord(
						recordStoreData, 
						0, 
						recordStoreData.length);
				return true;
			} 
			return false;
		}		
		// Overwrites the existing record in place.
		recordStore.setRecord(recordId, recordStoreData, 0, recordStoreData.length);
		this.recordId = recordId;

		return true;
	}
}
