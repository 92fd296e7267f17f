/*
 * Drains a child process's standard output and error into the debug log on a separate thread, so
 * the child is not held up by a full pipe while another thread waits for it to exit. FileUtil
 * starts one right after exec, calls waitFor, then calls setStopRequested(true); run then joins
 * its stderr thread and closes both readers.
 */
package com.huawei.stb.cloud.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ProcessOutputReader extends Thread
{
    private Process process;
    /**
     * Written by the thread that waited for the process and read in run, so volatile makes the
     * stop request visible across threads.
     */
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
            // A null process ends the thread immediately.
            if (this.process != null) {
                final BufferedReader inputReader = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
                final BufferedReader errorReader = new BufferedReader(new InputStreamReader(this.process.getErrorStream()));
                // Stderr is read on its own thread while stdout is read here, so a child filling
                // either pipe never waits on the other. stopRequested is checked only between full
                // passes.
                final Thread errorThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            String line;
                            while ((line = errorReader.readLine()) != null) {
                                if (line != null) {
                                    Log.d("ProcThread", "----Error ==" + line);
                                }
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                errorThread.start();
                try {
                    // After stdout reaches end of stream, every readLine returns null at once, so
                    // this outer loop keeps cycling until the stop request arrives.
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
                    }
                }
                finally {
                    // Waiting for the stderr thread to finish before closing keeps it from reading
                    // a closed reader.
                    errorThread.join();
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
