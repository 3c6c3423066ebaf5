// Stand-in for the NFC transit card device (no card on a test host): an in-memory PBOC-style
// electronic purse answering the APDUs the recharge page sends through the app's IsoDep code.
package nfccard;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Commands: SELECT (00 A4 04 00 + AID), GET BALANCE (80 5C 00 02 04), READ RECORD (00 B2 n C4),
 * INITIALIZE FOR LOAD (80 50 00 02 0B: key index, amount, terminal id), CREDIT FOR LOAD
 * (80 52 00 00 0B: date, time, MAC2). MACs are the first 4 bytes of HmacSHA256 under the card's
 * load key over the session random, online sequence and the command's fields.
 */
public class TransitCard {
    private static final Map<String, TransitCard> CARDS = new HashMap<>();

    public final byte[] id;
    public final byte[] aid;
    public final byte[] historicalBytes = {0x10, 0x20, 0x30, 0x40};
    private final byte[] loadKey;
    public int balance;
    private int onlineSeq;
    private boolean selected;
    private byte[] pendingInit;
    private byte[] random;
    /** Newest first, 23 bytes each: seq(2) overdraft(3) amount(4) type(1) terminal(6) date(4) time(3). */
    public final List<byte[]> records = new ArrayList<>();

    public TransitCard(byte[] id, byte[] aid, byte[] loadKey, int balance) {
        this.id = id;
        this.aid = aid;
        this.loadKey = loadKey;
        this.balance = balance;
    }

    /** A tag carrying the ISO-DEP technology whose exchanges reach this card. */
    public Tag present() {
        CARDS.put(Arrays.toString(id), this);
        Bundle isoDep = new Bundle();
        isoDep.putByteArray(IsoDep.EXTRA_HIST_BYTES, historicalBytes);
        return Tag.createMockTag(id, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{isoDep}, 0L);
    }

    public static TransitCard of(Tag tag) {
        return CARDS.get(Arrays.toString(tag.getId()));
    }

    public static void removeAll() {
        CARDS.clear();
    }

    public byte[] transceive(byte[] c) {
        int ins = c[1] & 0xFF;
        if (c[0] == 0x00 && ins == 0xA4) {
            selected = Arrays.equals(Arrays.copyOfRange(c, 5, 5 + (c[4] & 0xFF)), aid);
            return selected ? sw(0x9000) : sw(0x6A82);
        }
        if (!selected) {
            return sw(0x6985);
        }
        if (ins == 0x5C) {
            return ok(int4(balance));
        }
        if (ins == 0xB2) {
            int n = c[2] & 0xFF;
            return n >= 1 && n <= records.size() ? ok(records.get(n - 1)) : sw(0x6A83);
        }
        if (ins == 0x50) {
            pendingInit = Arrays.copyOfRange(c, 5, 16);
            random = new byte[4];
            new Random().nextBytes(random);
            byte[] seq = {(byte) (onlineSeq >> 8), (byte) onlineSeq};
            byte[] mac1 = mac(loadKey, random, seq, int4(balance), Arrays.copyOfRange(pendingInit, 1, 11));
            return ok(concat(int4(balance), seq, new byte[]{pendingInit[0], 0x00}, random, mac1));
        }
        if (ins == 0x52) {
            if (pendingInit == null) {
                return sw(0x6985);
            }
            byte[] dateTime = Arrays.copyOfRange(c, 5, 12);
            byte[] seq = {(byte) (onlineSeq >> 8), (byte) onlineSeq};
            byte[] amountTerminal = Arrays.copyOfRange(pendingInit, 1, 11);
            byte[] mac2 = mac(loadKey, random, seq, amountTerminal, dateTime);
            byte[] init = pendingInit;
            pendingInit = null;
            if (!Arrays.equals(mac2, Arrays.copyOfRange(c, 12, 16))) {
                return sw(0x9302);
            }
            int amount = ((init[1] & 0xFF) << 24) | ((init[2] & 0xFF) << 16) | ((init[3] & 0xFF) << 8) | (init[4] & 0xFF);
            balance += amount;
            onlineSeq++;
            records.add(0, concat(seq, new byte[3], Arrays.copyOfRange(init, 1, 5), new byte[]{0x02},
                    Arrays.copyOfRange(init, 5, 11), dateTime));
            return ok(mac(loadKey, int4(balance), dateTime));
        }
        return sw(0x6D00);
    }

    /** The MAC as the card's issuer (the recharge server) computes it. */
    public static byte[] mac(byte[] key, byte[]... parts) {
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Arrays.copyOf(hmac.doFinal(concat(parts)), 4);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] ok(byte[] data) {
        return concat(data, sw(0x9000));
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        int i = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, i, p.length);
            i += p.length;
        }
        return out;
    }
}
