/*
 * Stores a setting value as an upsert. If SettingsQueries.existsSetting finds a row matching ns
 * and key, that row is updated; otherwise a new row is inserted that also carries ns and key.
 */
package com.galvivel.lib.coto.note.db;

import android.content.ContentValues;

import com.galvivel.lib.coto.note.model.KeyValue;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class SettingsWriter {
	
	private static ContentValues toValues(KeyValue keyValue){
		ContentValues values = new ContentValues();
		// Only the value goes into the update, so ns and key remain the row selector.
		values.put("value", keyValue.getValue());
		return values;
	}
	
	public static void save(StorageHolder storageHolder, KeyValue keyValueTuple){
		if(SettingsQueries.existsSetting(storageHolder, keyValueTuple)){
			ContentValues values = toValues(keyValueTuple);
			String selection = "ns=? AND key=?";
			String [] whereArgs = new String[]{keyValueTuple.getFirst(), keyValueTuple.getSecond()};
			try{
				storageHolder.getAccess().update(
					values, selection, whereArgs);
			}catch(Exception e){
			}
		}else{
			ContentValues values = toValues(keyValueTuple);
			values.put("ns", keyValueTuple.getFirst());
			values.put("key", keyValueTuple.getSecond());
			
			try{
				storageHolder.getAccess().insert(values);
			}catch(Exception e){
			}
		}
	}


}
