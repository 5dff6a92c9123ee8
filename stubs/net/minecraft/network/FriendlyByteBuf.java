// Stand-in for the host's FriendlyByteBuf: a growable byte buffer with separate read and write positions.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data;
    private int readerIndex, writerIndex;

    public FriendlyByteBuf() { data = new byte[64]; }

    public int readableBytes() { return writerIndex - readerIndex; }

    public FriendlyByteBuf writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
        return this;
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) { for (byte b : bytes) writeByte(b); return this; }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }

    /**
     * Returns a byte array, unlike the game's buffer, whose readBytes(int) comes from Netty and
     * returns a new buffer holding the bytes.
     */
    public byte[] readBytes(int length) {
        if (length < 0 || length > readableBytes()) throw new IndexOutOfBoundsException("length(" + length + ") exceeds readable bytes(" + readableBytes() + ")");
        byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + length);
        readerIndex += length;
        return out;
    }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeInt(int v) { return writeByte(v >> 24).writeByte(v >> 16).writeByte(v >> 8).writeByte(v); }

    public int readInt() {
        return (readByte() & 0xFF) << 24 | (readByte() & 0xFF) << 16 | (readByte() & 0xFF) << 8 | readByte() & 0xFF;
    }

    public FriendlyByteBuf writeLong(long v) { return writeInt((int) (v >> 32)).writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    /** Seven bits per byte, low bits first; the high bit marks that more bytes follow. */
    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }

    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf writeVarLong(long v) {
        while ((v & ~0x7FL) != 0) { writeByte((int) (v & 0x7F) | 0x80); v >>>= 7; }
        return writeByte((int) v);
    }

    public long readVarLong() {
        long value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 70) throw new IllegalStateException("VarLong too big");
            b = readByte();
            value |= (long) (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    /** Fails when the text has more than maxLength characters or more than 3 * maxLength UTF-8 bytes. */
    public FriendlyByteBuf writeUtf(String s, int maxLength) {
        // Both length checks throw IllegalArgumentException here, where the game's buffer throws
        // Netty's EncoderException.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int maxBytes = maxLength * 3;
        if (bytes.length > maxBytes) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxBytes + ")");
        writeVarInt(bytes.length);
        return writeBytes(bytes);
    }

    /** Fails when the incoming byte length or the decoded text exceeds the cap. */
    public String readUtf(int maxLength) {
        int maxBytes = maxLength * 3;
        int length = readVarInt();
        // The checks below throw IllegalStateException here, where the game's buffer throws
        // Netty's DecoderException.
        if (length > maxBytes) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero");
        String s = new String(readBytes(length), StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public FriendlyByteBuf m_130130_(int v) { return writeVarInt(v); }
    public int m_130242_() { return readVarInt(); }
    public FriendlyByteBuf m_130103_(long v) { return writeVarLong(v); }
    public long m_130258_() { return readVarLong(); }
    public FriendlyByteBuf m_130072_(String s, int maxLength) { return writeUtf(s, maxLength); }
    public String m_130136_(int maxLength) { return readUtf(maxLength); }
}
