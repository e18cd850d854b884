/*
 * Stand-in for the separate RFID service app (package com.talrovik.rfidservice) that drives the
 * handheld's UHF reader, a device. ModuleController talks to it by broadcasts; this receiver,
 * registered on the application context the way the service runs beside the app, answers each
 * action with the reply and extras that ModuleController reads, for the tags placed in front of it.
 * An inventory round answers every placed tag while the module is connected, then "inventorytagend"
 * 100 ms later.
 */
package rfidservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RfidServiceStandIn extends BroadcastReceiver {

    private static final String ACTION = "com.talrovik.rfid.action.";
    private static final String REPLY = "com.talrovik.rfid.reply.";

    /** A card in front of the reader: its EPC and TID bytes. */
    public static class Card {
        final byte[] epc;
        final byte[] tid;

        public Card(byte[] epc, byte[] tid) {
            this.epc = epc;
            this.tid = tid;
        }
    }

    private final List<Card> cards = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean inventory;
    private boolean connected;
    /** When set, the module is missing and every start answers with an error. */
    public boolean broken;
    /** When set, the module is there but a connect fails. */
    public boolean refusesConnect;

    /** Starts the service beside the app. */
    public static RfidServiceStandIn install(Context context) {
        RfidServiceStandIn service = new RfidServiceStandIn();
        service.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"startservice", "connect", "disconnect", "setbeep", "getparameters",
                "inventorytag", "inventorytagstop"}) {
            filter.addAction(ACTION + action);
        }
        service.context.registerReceiver(service, filter);
        return service;
    }

    /** Puts cards in front of the reader, in place of any that were there. */
    public void place(Card... placed) {
        cards.clear();
        for (Card card : placed) {
            cards.add(card);
        }
    }

    private void reply(String action, Intent extras) {
        extras.setAction(REPLY + action);
        context.sendBroadcast(extras);
    }

    @Override
    public void onReceive(Context ignored, Intent intent) {
        String action = intent.getAction().substring(ACTION.length());
        switch (action) {
            case "startservice":
                reply(broken ? "error" : "servicestart", new Intent());
                break;
            case "connect":
                connected = !broken && !refusesConnect;
                reply(action, new Intent().putExtra("isSuccess", connected));
                break;
            case "disconnect":
                connected = false;
                reply(action, new Intent().putExtra("isSuccess", !broken));
                break;
            case "setbeep":
                reply("setbeep", new Intent());
                break;
            case "getparameters":
                reply("getparameters", new Intent().putExtra("paraKey", intent.getIntExtra("paraKey", 0))
                        .putExtra("paraValue", 30));
                break;
            case "inventorytag":
                inventory = true;
                for (Card card : connected ? cards : List.<Card>of()) {
                    byte[] epcTid = new byte[card.epc.length + card.tid.length];
                    System.arraycopy(card.epc, 0, epcTid, 0, card.epc.length);
                    System.arraycopy(card.tid, 0, epcTid, card.epc.length, card.tid.length);
                    reply("inventorytag", new Intent().putExtra("epcTid", epcTid).putExtra("epc", card.epc)
                            .putExtra("tid", card.tid).putExtra("pc", new byte[]{0x30, 0x00})
                            .putExtra("count", (byte) 1).putExtra("rssi", -52.5f).putExtra("freq", 920.625f));
                }
                handler.postDelayed(() -> {
                    if (inventory) {
                        reply("inventorytagend", new Intent());
                    }
                }, 100);
                break;
            case "inventorytagstop":
                inventory = false;
                break;
            default:
                break;
        }
    }
}
