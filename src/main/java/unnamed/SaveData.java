/*
 * Keeps the game's integers as one record in a single RecordStore. saveRecord encodes them as
 * consecutive 4-byte big-endian ints and adds or overwrites record 1, and loadRecord decodes up to
 * a given count of them. hasRecord reports whether any record exists. Failures are caught, so
 * reads then yield false or zeros.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * 游戏存档 — RMS中的一条记录，保存若干个整数
 */
public final class SaveData {

    private static final String STORE_NAME = "carpuzzle";

    // 是否已有存档
    public static boolean hasRecord() {
        try {
            // The store is opened without creating it, so a missing store throws and counts as no
            // record.
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, false);
            boolean found = store.getNumRecords() > 0;
            store.closeRecordStore();
            return found;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the first count ints of the record. Slots the record does not hold, or all of them
     * when there is no record, read 0.
     */
    public static int[] loadRecord(int count) {
        int[] values = new int[count];
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, false);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            // The record's bytes are already in memory, so the store closes before decoding.
            store.closeRecordStore();
            // Reading stops at count or when fewer than 4 bytes remain; a 30-int record read with
            // count 31 leaves slot 30 at 0.
            for (int i = 0; i < count && in.available() >= 4; i++) {
                values[i] = in.readInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    // 写入存档，覆盖原有记录
    public static void saveRecord(int[] values) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < values.length; i++) {
                out.writeInt(values[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            // A new store's first added record gets id 1, which later saves then overwrite.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
