/*
 * Holds shared game constants and the saved game state, which a static initializer rebuilds from
 * the first record of a record store when the class loads. That state lives in the public settings
 * field, which other code changes and saveSettings later serializes back into the same store. Only
 * format version 1 is parsed; any other version byte, an empty store or a failed read leaves a
 * fresh SaveState with its defaults. In version 1, modes 4 and 5 append their own counted lists of
 * three-byte entries starting at byte 10.
 */
package ro.valtavel;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.Cell;
import unnamed.Plane;
import unnamed.SaveState;

/**
 * Stores various game settings like resource path.
 */

public final class GameSettings {

    public static String resourcePath = "/ro/valtavel/ui/resources/";

    public static int gridSize = 10;

    public static int planeCount = 3;

    public static int[] blockSizes = {12, 9, 22, 16, 30, 22};
    
    public static String rotateLeftIcon="rotate left.png";
    
    public static String rotateRightIcon="rotate right.png";
    
    public static String snapToGridIcon="snaptogrid.png";
    
    public static String menuIcon="menu.png";
    
    /**
     * Store name shared by loadSettings and saveSettings, so both read and write the same store.
     */
    private static String recordStoreName="PlaneMenuJ2ME";
    public static SaveState settings;
    static{
    	byte[] saveData = GameSettings.loadSettings();
    	SaveState st=new SaveState();
        if (saveData != null) {
        	// The first byte selects the layout; version 1 reads flags from bytes 1 to 4 (1
        	// meaning true) and never reads bytes 5 to 9.
        	switch(saveData[0]){
        	case 1:{
        		st.setVersion((byte)1);
        		st.setSound(saveData[1]==1);
        		st.setShowMap(saveData[2]==1);
        		st.setMode(saveData[3]);
        		st.setFinished(saveData[4]==1);
        		if(saveData[3]==4){
        			//load the plane map
        			Plane tempPl= new Plane(saveData[10], saveData[11], saveData[12]);
        			// Plane entry j occupies bytes 14+3j to 16+3j, so two planes span bytes 14 to
        			// 19.
        			byte nr=saveData[13];
        			Vector v= new Vector();
        			
        			for(int j=0; j<nr;j++){
        				v.addElement(new Plane(saveData[14+j*3],saveData[14+j*3+1],saveData[14+j*3+2]));	
        			}
        			st.setSelection(v,tempPl);
        		}
        		if(saveData[3]==5){
        			// load the size of grid
        			byte w=saveData[10]; byte h=saveData[11];
        			//load the walls
        			int nr =saveData[12];
        			Vector v=new Vector();
        			Vector v0=new Vector();
        			Vector v2=new Vector();
        			Vector v3=new Vector();
        			for(int i=0; i<nr;i++){
        				v0.addElement(new Cell(saveData[13+i*3],saveData[14+i*3],saveData[15+i*3]));
        			}
        			// p points just past a list's count byte: with 2 walls their triples fill
        			// bytes 13 to 18, the next count sits at byte 19 and p becomes 20.
        			int p=nr*3+13+1;
        			nr=saveData[p-1];
        			for(int i=0;i<nr;i++){
        				v2.addElement(new Plane(saveData[p+i*3],saveData[p+i*3+1],saveData[p+i*3+2]));
        			}
        			// Each later list repeats the pattern by skipping the previous triples and
        			// reading the count stored just before p.
        			p=p+nr*3+1;
        			nr=saveData[p-1];
        			for(int i=0; i<nr;i++){
        				v3.addElement(new Cell(saveData[p+i*3],saveData[p+i*3+1],saveData[p+i*3+2]));
        			}
        			p=p+nr*3+1;
        			nr=saveData[p-1];
        			for(int i=0; i<nr;i++){
                		v.addElement(new Plane(saveData[p+i*3],saveData[p+i*3+1],saveData[p+i*3+2]));
        			}
        			
        			// The lists are passed in a different order than they were read: first list,
        			// second list, fourth list, then third list.
        			st.setLayout(w,h,v0,v2,v,v3);
        		}
        	}break;
        	
        	
        	
        
        	}
    	
        }
        // Assigned whether or not parsing ran, so settings is set whenever the initializer
        // completes.
        settings=st;
        
    	
    }

    // deletes every record store of the suite, then writes the settings as a single record
    public static void saveSettings() {
        RecordStore recordStore = null;
        try {
            String[] recordStoreNames = RecordStore.listRecordStores();
            if (recordStoreNames != null) {
                for (int i = 0; i < recordStoreNames.length; i++) {
                    RecordStore.deleteRecordStore(recordStoreNames[i]);
                }
            }

            // Every store was just deleted, so this creates an empty store and the added record
            // gets ID 1, the ID loadSettings reads.
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
            recordStore.addRecord(settings.toBytes(), 0, settings.toBytes().length);
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } finally {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreNotOpenException ex) {
                    ex.printStackTrace();
                } catch (RecordStoreException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private static byte[] loadSettings() {
        RecordStore recordStore = null;
        try {
            // Opening with create set to true leaves an empty store on first run; the method then
            // returns null and the initializer keeps default settings.
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
            if (recordStore.getNumRecords() != 0) {
                return recordStore.getRecord(1);
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } finally {
            // The finally block closes the store even after the record has been returned above.
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreNotOpenException ex) {
                    ex.printStackTrace();
                } catch (RecordStoreException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }
    
   
}
