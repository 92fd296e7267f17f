/*
 * Receives engine callbacks and turns them into dialog changes, result-callback entries and
 * hide-timer changes on the owning AsrService. onStart shows the listening state, final results go
 * to reportResult or, when empty, to reportError, and onDestroy and onCancel report an exit entry.
 */
package com.huawei.iptv.asr.client.service;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.iptv.asr.client.StringIds;
import com.huawei.iptv.asr.client.command.ResultEntry;

import java.util.List;

class AsrServiceListener implements RecognitionListener
{
	final AsrService service;
	AsrServiceListener(AsrService service){
		this.service = service;
	}
		
	@Override
	public void onStart()
	{
		Log.i("AsrService", "onStart");
        // starting comes from onCreate; GoogleVoiceHandler always passes true, so with that engine
        // the dialog stays hidden.
        if (!service.starting)
        {
        	if (!service.voiceView.isShowing())
            {
        		service.voiceView.show();
            }
            service.voiceView.showListening();
        }
        
	    ResultEntry startResult = service.resultBuilder.recognizingStatus();
	    service.resultDisplay.onResult(startResult.getResult(), startResult.getDesc());
	    // A hide left from an earlier report would otherwise close the dialog while the user is
	    // speaking.
	    service.handler.removeMessages(4097);		
	}

	@Override
	public void onError(int errorCode, String errorDesc)
	{
		Log.i("AsrService", "onError > errorCode : " + errorCode + ", errorDesc : " + errorDesc);
        service.reportError(errorCode, errorDesc);
	}

	@Override
	public void onResults(List<String> results, boolean isLast)
	{
        Log.i("AsrService", "onError > isLast : " + isLast + ", results : " + (results == null  ? "null" : results.toString()));
        // Non-final batches are only logged.
        if(isLast){
        	boolean isResultEorror =  false;
        	// A null or empty list, or an empty first entry, counts as failure: [] or [""] reports
        	// error -1 with the resource text, while ["play"] reports "play".
        	if (null == results || results.isEmpty())
            {
        		isResultEorror =  true;
            }else{
            	if (TextUtils.isEmpty(results.get(0)))
                {
                    isResultEorror =  true;
                }
            }
        	if (isResultEorror)
            {
                service.reportError(-1, service.context.getText(StringIds.vc_voice_recognize_error).toString());
            }else{
                service.reportResult(results.get(0));
            }        	
        }
	}

	@Override
	public void onCreate(boolean started)
	{
		Log.i("AsrService", "onCreate");
		// Cancels a hide still pending from an earlier session.
		service.starting = started;
		service.handler.removeMessages(4097);
	}

	@Override
	public void onRecognizing()
	{
		Log.i("AsrService", "onRecongnizing");

	}

	@Override
	public void onStop()
	{
       
	}

	@Override
	public void onDestroy()
	{
	    Log.i("AsrService", "onDestroy");	    
        if (service.voiceView != null)
        {
        	if (service.voiceView.isShowing())
            {
            	// Detached during dismiss so the closing view cannot trigger ViewListener's
            	// cancel, then restored for the next show.
            	service.voiceView.setListener(null);
            	service.voiceView.dismiss();
            	service.voiceView.setListener(service.viewListener);
            }            
        }
        ResultEntry exitResult = service.resultBuilder.exitRecognition();
        service.resultDisplay.onResult(exitResult.getResult(), exitResult.getDesc());
        service.handler.removeMessages(4097);
	}

	@Override
	public void onCancel()
	{
		Log.i("AsrService", "onCancel");
        // Reports the same exit entry as onDestroy but leaves the dialog as it is.
        ResultEntry exitResult = service.resultBuilder.exitRecognition();
        service.resultDisplay.onResult(exitResult.getResult(), exitResult.getDesc());
        service.handler.removeMessages(4097);
	}

}
