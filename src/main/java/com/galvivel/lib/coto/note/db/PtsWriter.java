/*
 * Bulk-inserts binary blobs, skipping those whose uuid is already stored. insertMissing first
 * calls findExistingUuids, which runs one query whose selection ORs a uuid=? term for each list
 * entry. It then writes only the remaining entries in a single bulkInsert.
 */
package com.galvivel.lib.coto.note.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

public final class PtsWriter {
	private static ContentValues toValues(BinaryData data){
		ContentValues values = new ContentValues();
		values.put("uuid", data.getUuid());
		values.put("pts", data.getData());
		return values;
	}
	
	/**
	 * Builds size uuid=? terms joined by OR. For size 3 the loop gives "uuid=?  OR uuid=?  OR
	 * uuid=? ", with no OR after the last term because i equals lastIndex there.
	 */
	private static String buildPlaceholders(int size){
		int lastIndex = size - 1;
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i < size; i++){
			sb.append("uuid=? ");
			if(i < lastIndex ){
				sb.append(" OR ");
			}
		}
		return sb.toString();
	}
	
	public static void insertMissing(StorageHolder storageHolder, List<BinaryData> list){
		List<String> uuidList = findExistingUuids(storageHolder, list);
		
		// skip entries that are already stored
		List<ContentValues>valueList = new ArrayList<ContentValues>();
		for(BinaryData data : list){
			// If the lookup threw, uuidList is empty and every entry is inserted; entries that
			// repeat a uuid within the list itself are each kept.
			if(!uuidList.contains(data.getUuid())){
				valueList.add(toValues(data));
			}
		}
		
		// If nothing is left to write, bulkInsert is not called at all.
		if(valueList.size() <= 0){
			return;
		}
		
		try {
			storageHolder.getAccess().bulkInsert(valueList.toArray(new ContentValues[]{}));
		} catch (Exception e) {
		}
	}
	
	private static String[]uuidsOf(List<BinaryData> list){
		int size = list.size();
		String[]uuids = new String[size];
		// Args follow list order, so the nth placeholder binds the nth uuid.
		for(int i = 0;i<size;i++){
			uuids[i] = (list.get(i)).getUuid();
		}
		return uuids;
	}
	
	private static List<String>findExistingUuids(StorageHolder holder, List<BinaryData> list){
		List<String>result=  new ArrayList<String>();
		
		String []columns = new String[]{"uuid"};
		String   selection = buildPlaceholders(list.size());

		String   []selectionArgs = uuidsOf(list);

		Cursor cur = null;
		try{
			cur = holder.getAccess().query(columns, selection, selectionArgs,null);
			if(cur.moveToFirst()){
				do{
					String uuid = cur.getString(0);
					result.add(uuid);
				}while(cur.moveToNext());
			}
		}catch(Exception e){
		}finally{
			if(cur!=null){
				cur.close();
			}
		}
		return result;

	}
}
