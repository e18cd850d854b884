/*
 * Drives a UHF RFID reader through Comm.baseTabFragment.mReader to inventory tags, read, write and
 * lock tag memory, and get or set output power and frequency mode. Tag reads go into
 * ReaderHelper.m_curInventoryBuffer, where lsTagList keeps one entry per EPC and dtIndexMap maps
 * each EPC to its index in that list. readTag records a single read at once, or starts a TagThread
 * that polls the reader while loopFlag is set. A runnable on UHF6handler reposts itself and pushes
 * the list to UHF001 until UHF6Stop clears loopFlag, stops the reader and removes the runnable, so
 * UHF6handler must be assigned before either call.
 */
package com.daltavel.uhf.UHF6;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.rscja.deviceapi.RFIDWithUHF;
import com.rscja.deviceapi.entity.SimpleRFIDEntity;
import com.daltavel.uhf.Common.Comm;
import com.daltavel.uhf.Common.InventoryBuffer;
import com.daltavel.uhf.UHF1.UHF001;
import com.daltavel.uhf.UHF5helper.ReaderHelper;
import com.daltavel.uhf.UHF6.tools.StringUtils;

public class UHF006 {

    /**
     * 刷标签线程句柄
     */
    public static Handler UHF6handler;
    byte initQ;
    /**
     * 是否连续识别标签
     */
    volatile boolean loopFlag = false;

    /**
     * Mode 0 records one inventory result at once, mode 1 starts continuous inventory with
     * startInventoryTag(0, 0), and mode 2 does the same with (1, Comm.Qvalue). Any other value
     * starts only the refresh runnable.
     */
    public void readTag(int type) {

        try {
            // 定时刷新列表
            UHF6handler.postDelayed(runnable_refreshlist, 0);

            switch (type) {
                case 0: {
                    String uii = Comm.baseTabFragment.mReader.inventorySingleTag();//识别单个标签
                    // A null or empty UII means no tag answered, and nothing is recorded.
                    if (!TextUtils.isEmpty(uii)) {
                        String strEPC = Comm.baseTabFragment.mReader.convertUiiToEPC(uii);//uii转epc

                        // The EPC is looked up to merge repeat reads. For example, with two
                        // entries already listed, a new EPC is appended at index 2, the map stores
                        // size() - 1 = 2, and the next read of that EPC increments
                        // lsTagList.get(2).nReadCount.
                        Integer nIndexTag = ReaderHelper.m_curInventoryBuffer.dtIndexMap.get(strEPC);
                        if (null == nIndexTag) {
                            InventoryBuffer.InventoryTagMap newTag = new InventoryBuffer.InventoryTagMap();
                            newTag.strEPC = strEPC;
                            newTag.nReadCount = 1;
                            ReaderHelper.m_curInventoryBuffer.lsTagList.add(newTag);
                            Log.e("runnable", "findIndex dtIndexMap.put");
                            ReaderHelper.m_curInventoryBuffer.dtIndexMap.put(strEPC, ReaderHelper.m_curInventoryBuffer.lsTagList.size() - 1);

                        } else {
                            ReaderHelper.m_curInventoryBuffer.lsTagList.get(nIndexTag).nReadCount++;

                        }
                    }
                    break;
                }


                case 1: {


                    Log.d("UHFREAD","startInventoryTag");
                    // If the start fails, stopInventory is called and loopFlag stays false, so no
                    // polling thread is started.
                    if (!Comm.baseTabFragment.mReader.startInventoryTag(0, 0)) {
                        Comm.baseTabFragment.mReader.stopInventory();
                        return;
                    } else {
                     Log.d("UHFREAD","startInventoryTag=TRUE");

                        // The flag must be set before the thread starts, or the thread's while
                        // (loopFlag) check would end the loop at once.
                        loopFlag = true;

                        new TagThread().start();
                    }
                    break;
                }
                case 2: {
                    if (!Comm.baseTabFragment.mReader.startInventoryTag(1, Comm.Qvalue)) {
                        Comm.baseTabFragment.mReader.stopInventory();
                        return;
                    } else {
                        loopFlag = true;

                        new TagThread().start();
                    }

                    break;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("UHFREAD", "Exception:" + e.getMessage());
        }

    }

    /**
     * Clearing loopFlag first lets TagThread leave its loop after its current sleep.
     * removeCallbacks then cancels the pending refresh post.
     */
    public void UHF6Stop() {
        loopFlag = false;
        Comm.baseTabFragment.mReader.stopInventory();
        UHF6handler.removeCallbacks(runnable_refreshlist);
    }

    /**
     * 刷新数据列表
     */
    private static Runnable runnable_refreshlist = new Runnable() {
        @Override
        public void run() {
            // Only the reference is assigned, so Comm.lsTagList and the inventory buffer share one
            // list object.
            Comm.lsTagList = ReaderHelper.m_curInventoryBuffer.lsTagList;
            Message msg = Message.obtain(UHF001.mhandler, 3);
            Bundle data = new Bundle();
            msg.setData(data);
            UHF001.mhandler.sendMessage(msg);
            // The zero delay reposts the runnable for every pass of the handler's looper until
            // UHF6Stop removes it.
            UHF6handler.postDelayed(this, 0);
        }
    };


    /**
     * Returns "" for an empty or non-numeric Length, or for an empty StartAddress, but returns a
     * single space when StartAddress holds non-digits. A password that is present must be exactly
     * 8 characters long.
     */
    public String uhf6readOp(int WorkAntenna, int Bank, String Length, String StartAddress, int Memory) {
        String readStr = "";

        Log.d("uhf6readOp", "uhf6readOp:");
        try {
            if (StartAddress.equals("")) {
                return "";
            }
            if (!TextUtils.isDigitsOnly(StartAddress)) {
                return " ";

            }


            if (Length.equals("")) {
                return "";
            }
            if (!TextUtils.isDigitsOnly(Length)) {
                return "";

            }
            if (!TextUtils.isEmpty(Comm.strPwd)) {
                if (Comm.strPwd.length() != 8)
                    return "";
            } else {
                // The default is written into the shared Comm.strPwd, so later write and lock
                // calls see it too.
                Comm.strPwd = "00000000";
            }
            // Bank 0 maps to RESERVED, 1 to UII, 2 to TID and 3 to USER, and any other value falls
            // back to UII. The names must match RFIDWithUHF.BankEnum constants for valueOf to
            // succeed.
            String bankname = "UII";
            switch (Bank) {
                case 0:
                    bankname = "RESERVED";
                    break;

                case 1:
                    bankname = "UII";
                    break;
                case 2:
                    bankname = "TID";

                    break;
                case 3:
                    bankname = "USER";

                    break;
                default:
                    bankname = "UII";
                    break;
            }

            // A digit string too large for an int makes parseInt throw NumberFormatException,
            // which the IllegalArgumentException handler catches, so "" is returned.
            SimpleRFIDEntity data=Comm.baseTabFragment.mReader.readData(Comm.strPwd, RFIDWithUHF.BankEnum.valueOf(bankname),
                                Integer.parseInt(StartAddress), Integer.parseInt(Length));
            // A null result leaves readStr as "".
            if(data!=null){
                readStr=data.getData();
            }



        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.d("uhf6readOp", "IllegalArgumentException:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("uhf6readOp", "Exception:" + e.getMessage());
        }
        return readStr;
    }

    /**
     * The address and length are not checked here. Non-numeric text throws inside parseInt or
     * valueOf, and the catch blocks turn that into false.
     */
    public boolean uhf6writeOp(int WorkAntenna, int Bank, String WordLength, String writeAddress, int wordPointer, String writeData_gb) {
        boolean success = false;


        try {
            if (!StringUtils.isNotEmpty(Comm.strPwd))
                Comm.strPwd = "00000000";
            String bankname = "UII";
            switch (Bank) {
                case 0:
                    bankname = "RESERVED";
                    break;

                case 1:
                    bankname = "UII";
                    break;
                case 2:
                    bankname = "TID";

                    break;
                case 3:
                    bankname = "USER";

                    break;
                default:
                    bankname = "UII";
                    break;
            }


            // The write is addressed to whichever tag answers a fresh single-tag inventory made
            // just before it.
            String UHF_UII = Comm.baseTabFragment.mReader.inventorySingleTag();
            success = Comm.baseTabFragment.mReader.writeData(Comm.strPwd, RFIDWithUHF.BankEnum.valueOf(bankname),
                    Integer.parseInt(writeAddress), Integer.valueOf(WordLength), writeData_gb, UHF_UII);


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.d("uhf6readOp", "IllegalArgumentException:" + e.getMessage());

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("uhf6readOp", "Exception:" + e.getMessage());

            return false;

        }
        if (success) {
            return true;

        } else {
            return false;
        }


    }


    /**
     * Unlike read and write, lock gives no default password. It returns false unless Comm.strPwd
     * is exactly 8 characters and passes validHexInput.
     */
    public boolean uhf6lockOp(int WorkAntenna, int LockBank, int Member) {
        String accessPassword = "";
        String writeStr = "";
        boolean success = false;

        try {
            if (TextUtils.isEmpty(Comm.strPwd)) {

                return false;
            } else {
                if (Comm.strPwd.length() != 8) {
                    return false;
                }


                if (!Comm.baseTabFragment.validHexInput(Comm.strPwd))
                    return false;

                accessPassword = Comm.strPwd;
            }

            // 按存储区和锁定方式选择锁定参数(十六进制)
            if ((LockBank == 0 || LockBank == 1 || LockBank == 2 || LockBank == 3 || LockBank == 4) && Member == 0) {

                writeStr = "000000";


            } else if (LockBank == 0 && Member == 1) {
                writeStr = "080200";

            } else if (LockBank == 1 && Member == 1) {
                writeStr = "020080";
            } else if (LockBank == 2 && Member == 1) {
                writeStr = "008020";
            } else if (LockBank == 3 && Member == 1) {
                writeStr = "002008";
            } else if (LockBank == 4 && Member == 1) {
                writeStr = "000802";
            } else if (LockBank == 0 && Member == 2) {
                writeStr = "040100";
            } else if (LockBank == 1 && Member == 2) {
                writeStr = "010040";
            } else if (LockBank == 2 && Member == 2) {
                writeStr = "004010";
            } else if (LockBank == 3 && Member == 2) {
                writeStr = "001004";
            } else if (LockBank == 4 && Member == 2) {
                writeStr = "000401";
            }



            // As in the write, lockMem targets the tag found by a new single-tag inventory.
            String UHF_UII = Comm.baseTabFragment.mReader.inventorySingleTag();
            success = Comm.baseTabFragment.mReader.lockMem(accessPassword, writeStr, UHF_UII);
            if (success) {
                return true;

            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("uhf6readOp", "Exception:" + e.getMessage());

            return false;
        }


    }



    /**
     * A negative reading from getPower is treated as a failure and gives "". For example, -1
     * returns "", while 30 returns "30".
     */
    public String getOutputPower() {
        String Powerstr = "";
        try {
            int iPower=Comm.baseTabFragment.mReader.getPower();

            if (iPower > -1) {
                Powerstr = String.valueOf(iPower);
            }


            Log.d("uhf6readOp","iPower:"+String.valueOf(iPower));

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("uhf6readOp", "Exception:" + e.getMessage());

        }
        return Powerstr;
    }

    public Boolean setOutputPower(int Power)
    {


        Log.d("uhf6readOp", "power:" + String.valueOf(Power));
        boolean succ = false;
        try {
            // The value goes to the reader without any range check, and an exception yields false.
            succ=Comm.baseTabFragment.mReader.setPower(Power);
            if (succ) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("uhf6readOp", "Exception:" + e.getMessage());
            return false;
        }
    }
    /**
     * This call has no try block, so an exception from the reader reaches the caller, unlike in
     * the other methods.
     */
    public int getFrequencyRegion() {

        int iFrequencyIdx = Comm.baseTabFragment.mReader.getFrequencyMode();

        Log.d("uhf6readOp", "idx:" + String.valueOf(iFrequencyIdx));

        return iFrequencyIdx;

    }

    public boolean setFrequencyRegion( int idx){
        try {

           // The cast keeps only the low 8 bits of idx. For example, 300 becomes 44 and 256
           // becomes 0.
           boolean succ=Comm.baseTabFragment.mReader.setFrequencyMode((byte) idx);

            if (succ) {
               return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("uhf6readOp", "Exception:" + e.getMessage());
            return false;
        }
    }


    /**
     * Always returns true and does not touch the reader.
     */
    public boolean setUHF6Parameters() {

        return true;
    }




    /**
     * Polls readTagFromBuffer until loopFlag is cleared, and sleeps Comm.rfidSleep ms on every
     * pass, whether or not a tag came back.
     */
    class TagThread extends Thread {
        public void run() {
            Log.d("UHFREAD", "UHFREAD run");
            while (loopFlag) {
                String[] res = Comm.baseTabFragment.mReader.readTagFromBuffer();
                if (res != null) {
                    Log.d("UHFREAD", "res != null");
                    String strEPC = res[0];
                    if (strEPC.equals("0000000000000000")) {
                        strEPC = "";
                    } else if (strEPC.equals("000000000000000000000000")) {
                        strEPC = "";
                    }

                    // The map key is the EPC converted from res[1], the same form that readTag's
                    // single mode stores.
                    String epc = Comm.baseTabFragment.mReader.convertUiiToEPC(res[1]);

                    String rssi = res[2];

                    Integer nIndexTag = ReaderHelper.m_curInventoryBuffer.dtIndexMap.get(epc);
                    if (null == nIndexTag) {


                        InventoryBuffer.InventoryTagMap newTag = new InventoryBuffer.InventoryTagMap();
                        newTag.strEPC = epc;
                        newTag.nReadCount = 1;

                        ReaderHelper.m_curInventoryBuffer.lsTagList.add(newTag);
                        ReaderHelper.m_curInventoryBuffer.dtIndexMap.put(epc, ReaderHelper.m_curInventoryBuffer.lsTagList.size() - 1);
                            // As coded, with repeatSound false the sound plays only when an EPC is
                            // first seen. With repeatSound true it plays only on later reads, so a
                            // first sighting is silent.
                            if(!Comm.repeatSound){
                                Comm.playSound();
                            }
                    } else {
                        ReaderHelper.m_curInventoryBuffer.lsTagList.get(nIndexTag).nReadCount++;
                        if(Comm.repeatSound){
                            Comm.playSound();
                        }
                    }
                    Log.d("UHFREAD", "findIndex");



                }
                try {
                    // An interrupt is only logged and the loop goes on, so only clearing loopFlag
                    // ends the thread.
                    sleep(Comm.rfidSleep);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
