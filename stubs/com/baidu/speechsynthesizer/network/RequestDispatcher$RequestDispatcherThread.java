/*
 * Stand-in for the dispatch thread of Baidu's online speech synthesis SDK
 * (com.baidu.speechsynthesizer), named as RequestDispatcher names it and written from
 * RequestDispatcher, SpeechPackageRequest and SpeechDataOrganizer. It runs a Looper whose handler
 * (RequestDispatcher.requestHandler) takes REQUEST_NEXT_PACKAGE (send a request for the next
 * missing package), REQUEST_SUCCESS (store the package, ask for the one after it unless it was the
 * last) and REQUEST_FAILED (report the code to the network handler as what 1).
 */
package com.baidu.speechsynthesizer.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.speechsynthesizer.data.SpeechPackage;
import com.baidu.speechsynthesizer.publicutility.SpeechError;

import org.apache.http.HttpEntity;

class RequestDispatcher$RequestDispatcherThread extends Thread {
    final RequestDispatcher dispatcher;

    RequestDispatcher$RequestDispatcherThread(RequestDispatcher dispatcher, String name) {
        super(name);
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        Looper.prepare();
        dispatcher.requestHandler = new RequestHandler(this);
        dispatcher.dataOrganizer.setRequestHandler(dispatcher.requestHandler);
        dispatcher.requestHandler.sendEmptyMessage(RequestDispatcher.REQUEST_NEXT_PACKAGE);
        Looper.loop();
    }

    void requestNextPackage() {
        int index = dispatcher.dataOrganizer.getNextIndex(dispatcher.requestingIndices);
        HttpEntity entity = dispatcher.generateRequestEntity(index, dispatcher.dataOrganizer.getSerialNumber());
        if (entity == null) {
            return;
        }
        SpeechPackageRequest request = new SpeechPackageRequest(dispatcher.context, index, dispatcher.requestHandler);
        dispatcher.requestingIndices.add(index);
        dispatcher.requestList.add(request);
        request.execute(entity);
    }

    void onSuccess(SpeechPackage p) {
        dispatcher.requestingIndices.remove(Math.abs(p.index));
        if (p.errorNumber != 0) {
            reportError(p.errorNumber);
            return;
        }
        dispatcher.dataOrganizer.setSerialNumber(p.serialNumber);
        dispatcher.dataOrganizer.addSpeechPackage(p);
        if (p.index > 0) {
            requestNextPackage();
        }
    }

    void onFailure(int code, Integer index) {
        dispatcher.requestingIndices.remove(index);
        reportError(code);
    }

    private void reportError(int code) {
        dispatcher.networkHandler.sendMessage(dispatcher.networkHandler.obtainMessage(1, new SpeechError(code)));
    }

    static class RequestHandler extends Handler {
        final RequestDispatcher$RequestDispatcherThread thread;

        RequestHandler(RequestDispatcher$RequestDispatcherThread thread) {
            super(Looper.myLooper());
            this.thread = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RequestDispatcher.REQUEST_NEXT_PACKAGE:
                    thread.requestNextPackage();
                    break;
                case RequestDispatcher.REQUEST_SUCCESS:
                    thread.onSuccess((SpeechPackage) msg.obj);
                    break;
                case RequestDispatcher.REQUEST_FAILED:
                    thread.onFailure(msg.arg1, (Integer) msg.obj);
                    break;
            }
        }
    }
}
