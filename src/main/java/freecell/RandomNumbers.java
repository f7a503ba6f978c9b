/*
 * Provides the deal generator, plus two static helpers that keep a pair of ints in the "Test"
 * record store. nextRandom advances a linear congruential seed and returns 15 bits of it, so one
 * seed always yields the same deal in GameState.deal. loadScores and saveScores store each int as
 * a record of its own.
 */
package freecell;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class RandomNumbers {
	
	private int seed;
	
/**
 * Leaves the seed at 0.
 */
public RandomNumbers()
{
	
	
	
	
}
	/**
	 * Record i goes into scores[i-1]. A missing store or any read error leaves the remaining
	 * entries at zero.
	 */
	public static int[] loadScores()
	{
		int[] scores = new int[2];
	    scores[0]=0;
	    scores[1]=0;
    	     try {
    	         RecordStore rs =
    	                    RecordStore.openRecordStore("Test", false);
    	        

    		
    	        int i = 1;
    	     
    	            while((i <= rs.getNumRecords())) {
    	             
    	                
    	                byte[] data = rs.getRecord(i);
    	                DataInputStream d =new DataInputStream ( 
    	                                new ByteArrayInputStream
    	                                                                 (data));
    	                scores[i-1] =d.readInt();
    	              
    	               
    	                d.close();

    	                i++;
    	                
    	      
    	            }
     
    	    
    	        rs.closeRecordStore();
    	    } catch (Exception err) {
    	    
    	    }
		return scores;
	}
	
	public static void  saveScores(int x1,int x2)
	{
		
			try {
			    RecordStore rs =
			               RecordStore.openRecordStore("Test", true);
		
			
			  
			    
			
			    ByteArrayOutputStream a1 = new ByteArrayOutputStream();
			    DataOutputStream out1 = new DataOutputStream(a1);
				
			    out1.writeInt(x1);
				
			    out1.close();
				
			    ByteArrayOutputStream a2 = new ByteArrayOutputStream();
			    DataOutputStream out2 = new DataOutputStream(a2);
				
			    out2.writeInt(x2);
				
			    out2.close();
		
			
				// When records exist, records 1 and 2 are overwritten. Otherwise both are added in
				// order, so on a new store they get ids 1 and 2.
				if (rs.getNumRecords() > 0) {
			    
					rs.setRecord(1,a1.toByteArray(), 0, a1.size());
				    rs.setRecord(2, a2.toByteArray(), 0, a2.size());
					
				        
				} else {
				   
				   
				    rs.addRecord(a1.toByteArray(), 0, a1.size());
					rs.addRecord(a2.toByteArray(), 0, a2.size());	
				    
				}
				// Close record store as soon as its no more used to 
				// save the resources.
			    rs.closeRecordStore();
			} catch (Exception err) {
			    // Failures are only printed; the caller gets no result.
			    System.out.println(err.getMessage());
			    
			}
		
}
	RandomNumbers(int inseed)
	{
		seed=inseed;
	}
	public int nextRandom()
	{
		// int overflow wraps as Java defines, so the sequence is the same on every device, and the
		// result lies in 0..32767. Example: seed 0 becomes 2531011, and (2531011>>16)&0x7fff = 38.
		seed = 214013 * seed + 2531011;
		return (seed>>16)&0x7fff;
	}
	
}
