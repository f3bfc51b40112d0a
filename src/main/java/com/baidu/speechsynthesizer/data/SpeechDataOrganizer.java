/*
 * Collects audio packages by index in a sparse array and hands them to the player strictly in
 * index order. addSpeechPackage either stores raw bytes at once or, when aue is not "3", runs a
 * DecodeTask on the serial executor, which stores the decoded bytes later. getAvailableBytes pops
 * the slot after playedIndex and asks the request handler for another package when the buffer runs
 * dry, while getNextIndex finds the first index neither received nor requested. reset bumps a
 * generation counter so decode tasks started before it discard their output, and the receivedData
 * array doubles as the lock for the buffer and the decode counters.
 */
package com.baidu.speechsynthesizer.data;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;

import com.baidu.speechsynthesizer.config.SpeechSynthesizerConfig;
import com.baidu.speechsynthesizer.network.RequestDispatcher;
import com.baidu.speechsynthesizer.publicutility.SpeechLogger;
import com.baidu.speechsynthesizer.utility.CommonUtility;
import com.baidu.speechsynthesizer.utility.SpeechDecoder;

import java.util.Set;
import java.util.TreeSet;

public class SpeechDataOrganizer {
    private SpeechSynthesizerConfig config;
    private SparseArray<byte[]> receivedData;
    private DecodeTask decodeTask;
    private boolean isLastPackageReceived;
    private int lastIndex;
    private String serialNumber;
    private int playedIndex; 
    private Handler requestHandler;
    /**
     * Read by isAllDataFetchedByPlayer; it stays true while decodes of the current generation
     * remain pending.
     */
    volatile boolean isDecodeProcessing;
    /**
     * Number of decode tasks of the current generation that have not finished yet.
     */
    private int pendingDecodes;
    /**
     * Each DecodeTask captures this at construction, and only a task whose value still matches may
     * store data or decrement pendingDecodes.
     */
    private int decodeGeneration;

    public SpeechDataOrganizer(SpeechSynthesizerConfig config) {
        // The first reset call creates receivedData and skips the cancel because
        // isDecodeProcessing starts false; reset never reads config, so assigning it afterwards
        // works.
        reset();
        this.config = config;
    }

    /**
     * Stores under the absolute index, so a later package with the same index replaces the earlier
     * one.
     */
    final void addAudioData(byte[] data, int id) {
        synchronized (receivedData) {
            receivedData.put(id, data);
        }
    }

    @SuppressLint("NewApi")
    public void addSpeechPackage(SpeechPackage p) {
        SpeechLogger.logI("get audio data length: " + p.audioData.length);
        // aue defaults to "3" in the config, and any other value routes the package through
        // decoding.
        String aue = config.getConfig().get("aue");
        if (!aue.equals("3")) {
            synchronized (receivedData) {
                // The counter and flag are set under the lock before the task starts, so
                // isAllDataFetchedByPlayer cannot report completion while a decode is queued.
                decodeTask = new DecodeTask(this);
                pendingDecodes++;
                isDecodeProcessing = true;
            }
            // SERIAL_EXECUTOR runs decodes one at a time in submission order; below that API level
            // execute() is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                decodeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, p);
            } else {
                decodeTask.execute(p);
            }
        } else {
            // A negative index marks the last package, so abs gives its real slot; for example,
            // index -5 is stored at 5.
            addAudioData(p.audioData, Math.abs(p.index));
        }
        // Example: packages 1, 2 and then -3 leave lastIndex at 3 and mark the stream complete.
        if (p.index < 0) {
            lastIndex = -p.index;
            isLastPackageReceived = true; // if index < 0, then all data has
                                          // received
        } else if (p.index > lastIndex) {
            lastIndex = p.index; // update max index
        }
    }

    public byte[] getAvailableBytes() {
        byte[] bytes = null;
        synchronized (receivedData) {
            if (hasNewBytes()) {
                // Only slot playedIndex+1 is served, so a gap holds playback back even when later
                // packages have arrived.
                bytes = receivedData.get(playedIndex + 1);
                // Nulling the slot frees the bytes but keeps the key, so getNextIndex still counts
                // this index as received.
                receivedData.put(playedIndex + 1, null);
                playedIndex++;
                if (!hasNewBytes() && !isAllDataFetchedByPlayer()) { // request for
                                                                     // next
                                                                     // package
                    // data is not enough, start to request
                    requestHandler.sendEmptyMessage(RequestDispatcher.REQUEST_NEXT_PACKAGE);
                }
            }
        }
        return bytes;
    }

    /**
     * Walks the sorted union of requested and received indices upward from 1 and returns the first
     * missing number. Example: received {1,2,4} with requesting {3} gives 5, received {1,3} gives
     * 2, and nothing at all gives 1.
     */
    public int getNextIndex(Set<Integer> requestingIndices) {
        // get next package number, based on already received index
        Set<Integer> mergeInt = new TreeSet<Integer>();
        if (requestingIndices != null) {
            mergeInt.addAll(requestingIndices);
        }
        synchronized (receivedData) {
            for (int i = 0; i < receivedData.size(); i++) {
                mergeInt.add(receivedData.keyAt(i));
            }
        }
        int next = 1;
        for (Integer index : mergeInt) {
            if (next == index) {
                next++;
            } else {
                break;
            }
        }
        return next;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean hasNewBytes() {
        synchronized (receivedData) {
            // Also false for a slot that was already played, since that slot was nulled.
            return receivedData.get(playedIndex + 1) != null;
        }
    }

    public boolean isAllDataFetchedByPlayer() {
        synchronized (receivedData) {
            int size = receivedData.size();
            // Complete only when the last package has arrived, no decode is pending, playedIndex
            // reaches the first gap, and the highest stored key equals playedIndex.
            return isLastPackageReceived && !isDecodeProcessing && playedIndex == getNextIndex(null) - 1
                    && (size == 0 || receivedData.keyAt(size - 1) == playedIndex);
        }
    }

    public void reset() {
        // decodeTask holds only the latest task, so only that one is cancelled here; older queued
        // tasks are neutralised by the generation bump below.
        if (isDecodeProcessing) {
            decodeTask.cancel(true);
            isDecodeProcessing = false;
        }
        playedIndex = 0;
        lastIndex = 1; // for default next index
        isLastPackageReceived = false;
        serialNumber = "0";
        if (receivedData == null) {
            receivedData = new SparseArray<byte[]>();
        } else {
            synchronized (receivedData) {
                // After this increment, any DecodeTask created earlier skips storing its result
                // and leaves pendingDecodes alone.
                decodeGeneration++;
                pendingDecodes = 0;
                isDecodeProcessing = false;
                receivedData.clear();
            }
        }
    }

    public void setLastPackageReceived(boolean isLastPackageReceived) {
        this.isLastPackageReceived = isLastPackageReceived;
    }

    public void setRequestHandler(Handler requestHandler) {
        this.requestHandler = requestHandler;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Decodes one package off the main thread and stores the result under the owner's lock.
     */
    class DecodeTask extends AsyncTask<SpeechPackage, Integer, Integer> {
        private final SpeechDataOrganizer owner;
        private final int generation;

        DecodeTask(SpeechDataOrganizer owner) {
            this.owner = owner;
            this.generation = owner.decodeGeneration;
        }

        @Override
        protected Integer doInBackground(SpeechPackage... params) {
            byte[] input = params[0].audioData;

            byte[] returndata = new byte[0];
            int decodeInputLength = input.length;
            // Output is capped at 50 times the input, in bytes for the decoder limit and half that
            // in shorts; for example, 100 input bytes allow 5000 output bytes in 2500 shorts.
            int decodeMaxOutputLength = decodeInputLength * 50;
            short[] decodeOutputArrayData = new short[decodeInputLength * 50
                    / 2];
            int[] outputLength = new int[1];

            SpeechDecoder decoder = new SpeechDecoder();
            int ret = decoder.decode(input, decodeInputLength,
                    decodeOutputArrayData, outputLength, decodeMaxOutputLength,
                    0);
            // On failure returndata stays empty and the empty array is still stored, so the player
            // receives a zero-length chunk instead of waiting on that slot.
            if (ret != 0) {
                SpeechLogger.logE("decode error! ret = " + ret);
            } else {
                // outputLength is reported in bytes, and halving it gives the number of shorts.
                int outLen = outputLength[0] / 2;
                short[] resultData = new short[outLen];
                System.arraycopy(decodeOutputArrayData, 0, resultData, 0,
                        outputLength[0] / 2);
                byte[] output = CommonUtility.shortArrayToByteArray(resultData);
                SpeechLogger.logI("decoded data length: " + output.length);
                returndata = CommonUtility.addCAFHeaderForPCMData(output);
                SpeechLogger.logI("decoded data length(with header): " + returndata.length);
            }
            
            // A task from before the last reset stores nothing and leaves the pending count alone.
            synchronized (owner.receivedData) {
                if (!isCancelled() && generation == owner.decodeGeneration) {
                    owner.addAudioData(returndata, Math.abs(params[0].index));
                    // add to response buffer queue
                    params[0] = null;
                }
                if (generation == owner.decodeGeneration) {
                    // The flag drops to false only when the last pending decode of this generation
                    // finishes.
                    owner.isDecodeProcessing = --owner.pendingDecodes > 0;
                }
            }
            return 0;

        }

    }
}
