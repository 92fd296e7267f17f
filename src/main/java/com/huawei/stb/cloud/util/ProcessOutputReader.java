package com.huawei.stb.cloud.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Copies a child process's stdout and stderr lines to the log until a stop is requested.
 */
public class ProcessOutputReader extends Thread
{
    private Process process;
    private volatile boolean stopRequested;
    
    public ProcessOutputReader(final Process process) {
        this.process = process;
        this.stopRequested = false;
    }
    
    public void setStopRequested(final boolean stopRequested) {
        this.stopRequested = stopRequested;
    }
    
    @Override
    public void run() {
        try {
            if (this.process != null) {
                final BufferedReader inputReader = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
                final BufferedReader errorReader = new BufferedReader(new InputStreamReader(this.process.getErrorStream()));
                // Stdout is read to its end before stderr, so the order between the two streams is
                // lost. stopRequested is checked only between full passes.
                try {
                    while (this.process != null && !this.stopRequested) {
                        while (true) {
                            final String line = inputReader.readLine();
                            if (line == null) {
                                break;
                            }
                            if (line != null) {
                                Log.d("ProcThread", "----input ==" + line);
                            }
                        }
                        String line;
                        while ((line = errorReader.readLine()) != null) {
                            if (line != null) {
                                Log.d("ProcThread", "----Error ==" + line);
                            }
                        }
                    }
                }
                finally {
                    errorReader.close();
                    inputReader.close();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
