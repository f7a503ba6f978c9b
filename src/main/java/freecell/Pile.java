/*
 * Models one stack of cards and draws it. A card is a byte with the suit in bits 0-1 and the rank
 * (0 for ace up to 12 for king) in bits 2-5. The value 60 has rank 15, RANK_JOKER, and stands for
 * "no card" wherever one is missing. pileType selects the stacking rule in canAccept and canStack,
 * and compact selects whether draw shows only the top card or the whole fanned pile. Every change
 * sets the dirty flag, so draw can skip piles that have not changed. readFrom and writeTo define
 * the byte format used in GameState's saved record.
 */
package freecell;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

final class Pile 
{   
	/**
	 * Fixed capacity of 20 cards; addCard refuses more.
	 */
	private byte[] cards;   

	private byte cardCount;   

	/**
	 * Set by any change to the cards or the selection; cleared when draw runs.
	 */
	private boolean dirty;   

	private boolean selected;   

	/**
	 * Height the tableau pile had when last drawn, used to paint over the space a shrinking pile
	 * leaves behind.
	 */
	private int lastDrawnHeight;   

	private boolean compact;
	private static String RANKS[] = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "x", "x", "Invalid"};
	private static String SUITS[] = {"C","D","H","S"};
	static final byte TYPE_ANY = 0;
	static final byte TYPE_FOUNDATION = 1;
	static final byte TYPE_SINGLE = 2;
	public static final byte RANK_JOKER = 15;

	public byte pileType;



	Pile(byte type, boolean compact)   
	{
		cards = new byte[20];      
		cardCount = 0;       
		dirty=true;
		pileType = type; 
		this.compact=compact;
		selected = false;
		lastDrawnHeight = 0;   
	}

	
	
	public final void copyFrom(Pile src) 
	{
		if(cards == null || cards.length != src.cards.length)
			cards = new byte[src.cards.length];
		System.arraycopy(src.cards, 0, cards, 0, src.cards.length);
		cardCount = src.cardCount;   	
		dirty = src.dirty;   	
		lastDrawnHeight = src.lastDrawnHeight;   	
		pileType = src.pileType;   
		compact = src.compact;	
	}

	
	/**
	 * Suits 1 and 2 count as red, matching "D" and "H" in SUITS.
	 */
	private static boolean isRed(byte card) 
	{     
		if ((card & 3) == 2 || (card & 3) == 1) return true;
		return false;   
	}   
	
	public final void draw(Graphics g, boolean selectMode, int x, int y)   
	{      
		// Nothing is painted unless the pile changed or selectMode forces a redraw; dirty is
		// cleared either way.
		if (dirty || selectMode)      
		{
			CardLayout layout = Freecell.cardPack;
			byte rank, suit;
			if(compact)
			{
				// A compact pile shows only its top card, in a box cardHeight-2 pixels high.
				int height = layout.cardHeight-2;
				g.setColor(0,0,0);
				g.drawRect(x, y + 1, layout.cardWidth-1, height-1);
				if(selected)
					g.setColor(0x7F7FFF);
				else
					g.setColor(0xFFFFFF);
				g.fillRect(x + 1, y + 1, layout.cardWidth-2, height);
				g.drawImage(layout.topImage, x + 1, y, Graphics.TOP|Graphics.LEFT);
				g.drawImage(layout.bottomImage, x + 1, y + layout.cardHeight - layout.bottomImage.getHeight(), Graphics.TOP|Graphics.LEFT);
				int startY = y + layout.paddingY;
				int startX = x + layout.paddingX;
				if(cardCount > 0)
				{
			    	   rank = rankOf(this.cards[cardCount-1]);
			    	   suit = suitOf(this.cards[cardCount-1]);
			    	   // The values image holds black ranks in its top row and red ranks one
			    	   // rankHeight below; the rank picks the column.
			    	   g.drawRegion(layout.valuesImage, rank * layout.rankWidth, (isRed(this.cards[cardCount-1]))?layout.rankHeight:0, layout.rankWidth, layout.rankHeight, Sprite.TRANS_NONE, startX, startY, Graphics.TOP|Graphics.LEFT);
			    	   g.drawRegion(layout.suitsImage, suit * layout.suitWidth, 0, layout.suitWidth, layout.suitHeight, Sprite.TRANS_NONE, startX + layout.suitX - layout.paddingX, startY , Graphics.TOP|Graphics.LEFT);
				}
			}
			else
			{
				int height;
				// Example: three cards give cardHeight + 2*stackOffset, and an empty pile still
				// gets one card's outline.
				if(cardCount==0)
					height = layout.cardHeight;
				else height = layout.cardHeight + (cardCount-1) * layout.stackOffset;
  				int drawHeight = layout.stackOffset;
 				int screenHeight = Freecell.display.getCurrent().getHeight();
 				// clear the area left over from a taller pile
  				if ( lastDrawnHeight > height)
				{
					g.setColor(0,127,0);
					g.fillRect(x, y + height, layout.cardWidth, lastDrawnHeight-height);
				}
				lastDrawnHeight = height;
				// squeeze the cards so the pile fits on the screen
				if(screenHeight < y + drawHeight * cardCount)
				{
					// Example: with a screen height of 200, y of 50, 10 cards and a stackOffset of
					// 20, the pile needs 250 pixels. Each card then gets (200-50)/10 = 15, and the
					// pile ends at the bottom of the screen.
					drawHeight = (screenHeight-y)/cardCount;
					height = (screenHeight-y);
				}
				int boxHeight = height - 2;
				g.setColor(0,0,0);
				g.drawRect(x, y + 1, layout.cardWidth-1, boxHeight-1);
				if(selected)
					g.setColor(0x7F7FFF);
				else
					g.setColor(0xFFFFFF);
				g.fillRect(x + 1, y + 1, layout.cardWidth-2, boxHeight);
				for(int i=0; i<((cardCount==0)?1:cardCount); i++)
					g.drawImage(layout.topImage, x + 1, y + drawHeight*i, Graphics.TOP|Graphics.LEFT);
				// The bottom edge image is drawn only when the pile was not squeezed.
				if(drawHeight==layout.stackOffset)
					g.drawImage(layout.bottomImage, x + 1, y + height - layout.bottomImage.getHeight(), Graphics.TOP|Graphics.LEFT);
				int startY = y + layout.paddingY;
				int startX = x + layout.paddingX;	
				// The rank and suit glyphs of covered cards are cut to the visible strip. The last
				// card is fully visible, so the loop restores full heights for it.
				int localRankHeight = Math.min(layout.rankHeight, drawHeight - layout.paddingY);
				int localSuitHeight = Math.min(layout.suitHeight, drawHeight - layout.rankY);	    	   
				for(int i=0; i<cardCount; i++)
				{
					if(i == cardCount-1)
					{
						localRankHeight = layout.rankHeight;
						localSuitHeight = layout.suitHeight;
					}
					rank = rankOf(this.cards[i]);
					suit = suitOf(this.cards[i]);
					g.drawRegion(layout.valuesImage, rank * layout.rankWidth, (isRed(this.cards[i]))?layout.rankHeight:0, layout.rankWidth, localRankHeight, Sprite.TRANS_NONE, startX, startY, Graphics.TOP|Graphics.LEFT);
					g.drawRegion(layout.suitsImage, suit * layout.suitWidth, 0, layout.suitWidth, localSuitHeight, Sprite.TRANS_NONE, startX + layout.suitX - layout.paddingX, startY, Graphics.TOP|Graphics.LEFT);
					startY += drawHeight;
				}
			}
		}
		dirty=false;   
	}   
	public final void select()
	{
		if(!selected)
		{
			selected=true;
			dirty=true;
		}
	}
	public final void deselect()
	{
		if(selected)
		{
			selected=false;
			dirty=true;
		}
	}   
	/**
	 * Example: 60 gives (60 & 0x3C) >> 2 = 15, the joker rank used as the no-card value.
	 */
	public static byte rankOf(byte card)   {      return (byte) ((card & 0x3C) >> 2);   }   
	public static byte suitOf(byte card)   {      return (byte) (card & 3);   }   
	/**
	 * Example: rank 12 with suit 3 gives (12<<2)|3 = 51.
	 */
	public static byte makeCard(byte rank, byte suit)   {      return (byte) (((rank << 2) & 0x3C) | (suit & 3));   }   
	public final boolean addCard(byte card)   
	{      if(cardCount >= 20)      
	{//just in case...         
		System.out.println("Error: in addCard, trying to add to many cards");         
		return false;      
	}      
	cards[cardCount] = card;      cardCount++;      dirty = true;      return true;   }   
	/**
	 * Returns 60 for an empty pile; its rank is RANK_JOKER, so canStack rejects it.
	 */
	public final byte topCard()   {      if (cardCount > 0)  return cards[cardCount-1];
	return 60;   }   

	public final int size()   {      return cardCount;   }   
	public final byte cardAt(int location)   {      if(location < cardCount && location >= 0)   
		return cards[location];      else         
			return 60; //invalid
	}

	/**
	 * The count is decremented before indexing, so the element returned is the old top card.
	 */
	public final byte removeTop()   
	{      dirty = true;      
	if(cardCount == 0)      
	{         
		System.out.println("ERROR - numcards zero in removeCard");         
		return 60;      
	}      return cards[--cardCount];   }   

	public final void clear()   
	{      dirty = true;      
	cardCount = 0;      
	selected = false;      
	lastDrawnHeight = 0;   
	}   

	/**
	 * A card of joker rank, including the 60 no-card value, is never accepted.
	 */
	public final boolean canAccept(byte card)   
	{      
		if(rankOf(card) == RANK_JOKER) return false;
		if(cardCount == 0)
		{         
			//an empty foundation takes only an ace, any other empty pile takes any card
			if(pileType == TYPE_FOUNDATION && rankOf(card) == 0) 
				return true;         
			if(pileType == TYPE_FOUNDATION) 
				return false;         
			return true;      
		}      
		return canStack(card, topCard(), pileType);   
	}   

	/**
	 * card1 is the card being placed and card2 is the card it would go on. On the tableau, card2
	 * must be one rank higher and of the other colour, so a red 7 may go on a black 8. On a
	 * foundation, card2 must be one rank lower and of the same suit. A free cell never takes a
	 * card on top of another.
	 */
	public static boolean canStack(byte card1, byte card2, byte pileType)   
	{      
		if(rankOf(card1) == RANK_JOKER) return false;
		if(rankOf(card2) == RANK_JOKER) return false;
		switch (pileType)      
		{      
		case TYPE_ANY: //tableau         
			if (rankOf(card2) == rankOf(card1) + 1 && isRed(card1) != isRed(card2))
				return true;         
			return false;      
		case TYPE_FOUNDATION: //foundation         
			if(rankOf(card2) == rankOf(card1) - 1 && suitOf(card1) == suitOf(card2)) 
				return true;         
			return false;      
		case TYPE_SINGLE: //free cell         
			return false;      
		}      
		return false;   
	}   
	/**
	 * Example: a last card 51 is written as 51|0x80 and read back as a negative byte whose high
	 * bit ends the loop; masking with 0x7f gives 51 again. A first byte of joker rank, such as 60,
	 * means an empty pile.
	 */
	public final void readFrom(DataInputStream dis) throws IOException
	{
		byte card = dis.readByte();
		if(rankOf(card) == RANK_JOKER)
		{
			cardCount = 0;
			return;
		}
		cardCount = 0;
		// the last card of a pile is marked with the high bit
		while((card&0x80)== 0)
		{
			addCard(card);
			card = dis.readByte();
		}
		addCard((byte)(card&0x7f));
	}
	/**
	 * Cards built by deal or makeCard stay below 0x80, so the high bit is free to mark a pile's
	 * last card. An empty pile is written as the single byte 60.
	 */
	public final void writeTo(DataOutputStream dos) throws IOException
	{
		if(cardCount==0)
		{
			dos.writeByte(60);
			return;
		}
		for(int i=0; i<cardCount-1; i++)
			dos.writeByte(cards[i]);
		dos.writeByte(cards[cardCount-1] | 0x80);
	}

}
