/*
 * Stand-in for an NFC sample card (MIFARE Classic 1K), a device: its 64 blocks of 16 bytes and the
 * sectors' key A, held here. tapIntent() is the tag intent that the system hands an activity when
 * the card is tapped; ShadowMifareClassic (give it to Robolectric with @Config(shadows = ...))
 * makes MifareClassic's authenticate, read and write calls act on the card with that tag's id.
 */
package nfccard;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInCard {

    private static final Map<String, StandInCard> CARDS = new ConcurrentHashMap<>();

    public final byte[][] blocks = new byte[64][16];
    public final byte[][] keysA = new byte[16][];
    private final byte[] id;

    public StandInCard(byte[] id) {
        this.id = id;
        for (int sector = 0; sector < keysA.length; sector++) {
            keysA[sector] = MifareClassic.KEY_DEFAULT;
        }
        CARDS.put(new BigInteger(1, id).toString(16), this);
    }

    /** The intent of this card tapped on the terminal. */
    public Intent tapIntent() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        Tag tag = Tag.createMockTag(id, new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC},
                new Bundle[]{nfcA, new Bundle()}, 0);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    @Implements(MifareClassic.class)
    public static class ShadowMifareClassic extends ShadowBasicTagTechnology {
        @RealObject
        private MifareClassic real;
        private int authenticated = -1;

        private StandInCard card() throws IOException {
            StandInCard card = CARDS.get(new BigInteger(1, real.getTag().getId()).toString(16));
            if (card == null) {
                throw new IOException("Tag was lost.");
            }
            return card;
        }

        @Implementation
        protected boolean authenticateSectorWithKeyA(int sector, byte[] key) throws IOException {
            authenticated = java.util.Arrays.equals(card().keysA[sector], key) ? sector : -1;
            return authenticated == sector;
        }

        private byte[] block(int index) throws IOException {
            if (index / 4 != authenticated) {
                throw new IOException("Transceive failed");
            }
            return card().blocks[index];
        }

        @Implementation
        protected byte[] readBlock(int index) throws IOException {
            return block(index).clone();
        }

        @Implementation
        protected void writeBlock(int index, byte[] data) throws IOException {
            System.arraycopy(data, 0, block(index), 0, 16);
        }
    }
}
