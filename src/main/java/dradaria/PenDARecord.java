package dradaria;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

public class PenDARecord {
    private byte   isLocked;
    private byte   areaType;
    private short  reserved16;
    private int    reserved32;
    private int    size;
    private short  point[];

    public PenDARecord(){
    }

    /**
     * Reads big-endian fields in order: lock byte, area byte, short, int, point count, then that
     * many shorts.
     */
    public PenDARecord(DataInputStream source) {
        int i = 0;
        // the stream is closed on every path, also when a read fails
        try (source) {
            isLocked = source.readByte();
            areaType = source.readByte();
            reserved16 = source.readShort();
            reserved32 = source.readInt();
            size = source.readInt();
            if (size < 0)
                throw new IOException("Invalid point count: " + size);
            // grow the array as points are read, so the declared count
            // cannot reserve more memory than the file actually holds
            point = new short[Math.min(size, 4096)];
            for (i=0; i<size; i++) {
                // With a declared count of 10000, capacity grows 4096, 8192, 10000.
                if (i == point.length)
                    point = Arrays.copyOf(point,
                            (int) Math.min(size, (long) point.length * 2));
                point[i] = source.readShort();
            }
        }
        catch (IOException e) {
            // After a failed read the record keeps only the values read so far, while the count
            // still gives the declared number.
            e.printStackTrace();
            if (point != null)
                point = Arrays.copyOf(point, i);
        }
    }

    public byte getAreaType() {
        return areaType;
    }

    public int getArraySize() {
        return size;
    }

    public short[] getArray() {
        return point;
    }
}
