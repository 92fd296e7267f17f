/*
 * Runs one push connection on its own thread: run connects to the server address, then reads
 * commands until the stream ends or the owner stops, and reports the end as a CHANNEL_CLOSED
 * broadcast. connectSync picks a channel type from the USE_SSL config item, opens a socket through
 * the owner, stores the chosen channel in owner.channel and initializes it; readSocket then reads
 * from that same owner.channel. The owner's context, channel, running flag and close method are
 * shared with PushConnection, and run's finally calls close on every exit path.
 */
package com.huawei.android.pushagent.connection;

import android.content.Intent;

import com.huawei.android.pushagent.PushService;
import com.huawei.android.pushagent.core.config.PushConfig;
import com.huawei.android.pushagent.core.connection.channel.NormalChannel;
import com.huawei.android.pushagent.core.connection.channel.SslChannel;
import com.huawei.android.pushagent.core.connection.channel.SslResumeChannel;
import com.huawei.android.pushagent.datatype.ConfigItem;
import com.huawei.android.pushagent.datatype.ErrorType;
import com.huawei.android.pushagent.datatype.PushException;
import com.huawei.android.pushagent.datatype.message.PushDataReqMessage;
import com.huawei.android.pushagent.datatype.message.base.MessageFactory;
import com.huawei.android.pushagent.datatype.message.base.PushMessage;
import com.huawei.android.pushagent.utils.CommonUtil;
import com.huawei.android.pushagent.utils.Logger;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

class PushSocketThread extends Thread {
    /**
     * Server endpoint, used only by run, which passes it to connectSync.
     */
    private InetSocketAddress serverAddress;
    /**
     * Supplies the context, socket creation, running state and close, and holds the channel that
     * this thread sets and then reads.
     */
    final PushConnection owner;

    public PushSocketThread(PushConnection owner, InetSocketAddress serverAddress) {
        // The thread name carries the creation time, e.g. SocketRead_14:05:09.
        super("SocketRead_" + new SimpleDateFormat("HH:mm:ss").format(new Date()));
        this.owner = owner;
        this.serverAddress = serverAddress;
    }

    /**
     * Returns true only when the channel initialized and reports connected; returns false for a
     * bad address, a missing or out-of-range config value, no socket or a failed init; any
     * exception, including the not-connected case below, leaves as PushException with Err_Connect.
     */
    private boolean connectSync(InetSocketAddress addr) throws PushException {
        try {
            boolean connected;
            long connectTime = System.currentTimeMillis();
            Logger.debug("PushLogSC2315", "start to create socket");
            // An unresolved address has no InetAddress, so there is no host to connect to.
            if (addr == null || addr.getAddress() == null) {
                Logger.error("PushLogSC2315", "the addr is " + addr + " the address is :" + (addr == null ? null : addr.getAddress()));
                return false;
            }
            ChannelType channelType;
            String hostname = addr.getAddress().getHostAddress();
            int port = addr.getPort();
            ConfigItem useSSL = PushConfig.getConfigItem(this.owner.context, "USE_SSL");
            if (useSSL != null) {
                Logger.debug("PushLogSC2315", "cfg is not null, useSSL:" + useSSL);
                Integer sslType = (Integer) useSSL.value;
                // The value is an ordinal into ChannelType: 0 is Normal, 1 SSL, 2 SSL_Resume; a
                // value such as 3 or -1 is rejected here.
                if (sslType.intValue() < 0 || sslType.intValue() >= ChannelType.values().length) {
                    Logger.error("PushLogSC2315", "useSSL:" + useSSL.value + " is invalid cfg");
                    return false;
                }
                channelType = ChannelType.values()[sslType.intValue()];
                // the plain channel always uses the fixed port (setting "huawei.push.port")
                if (channelType == ChannelType.ChannelType_Normal) {
                    // Integer.getInteger reads a JVM system property and falls back to 5222 when
                    // it is unset or not a number; the SSL types keep the address's own port.
                    port = Integer.getInteger("huawei.push.port", 5222);
                    Logger.debug("PushLogSC2315", "port change to " + port);
                }
            } else {
                channelType = null;
            }
            // Only a missing USE_SSL item leaves the type null.
            if (channelType == null) {
                Logger.error("PushLogSC2315", "config sslChannelType cfgErr:" + useSSL + " cannot connect!!");
                connected = false;
            } else {
                // The third argument is false on the first try and true on the retry, matching the
                // proxy wording in the logs; a null from both stops the attempt.
                Socket socket = this.owner.createSocket(hostname, port, false);
                if (socket != null) {
                    Logger.debug("PushLogSC2315", "call createSocket not by proxy and port:" + port + " success");
                } else {
                    socket = this.owner.createSocket(hostname, port, true);
                    if (socket == null) {
                        Logger.error("PushLogSC2315", "call createSocket all failed!!");
                        return false;
                    }
                    Logger.debug("PushLogSC2315", "call createSocket by proxy and port:" + port + " success!");
                }
                Logger.debug("PushLogSC2315", "channelType:" + channelType);
                // Each channel comes from its class's getInstance with the owner's context and is
                // stored in owner.channel before init, so the owner and readSocket see it even
                // when init fails.
                switch (channelType) {
                    case ChannelType_Normal:
                        this.owner.channel = NormalChannel.getInstance(this.owner.context);
                        break;
                    case ChannelType_SSL:
                        this.owner.channel = SslChannel.getInstance(this.owner.context);
                        break;
                    case ChannelType_SSL_Resume:
                        this.owner.channel = SslResumeChannel.getInstance(this.owner.context);
                        break;
                    default:
                        Logger.error("PushLogSC2315", "channelType is invalid:" + channelType);
                        PushService.getInstance().stopSelf();
                        return false;
                }
                if (this.owner.channel.init(socket)) {
                    Logger.debug("PushLogSC2315", "connect cost " + (System.currentTimeMillis() - connectTime) + " ms, result:" + this.owner.channel.isConnected());
                    if (this.owner.channel.isConnected()) {
                        // A connected channel resets the tryConnectPushSevTimes counter to 0 and
                        // announces both socket endpoints in a CONNECTED broadcast.
                        PushConfig.setConfigItem(this.owner.context, new ConfigItem("tryConnectPushSevTimes", Integer.class, Integer.valueOf(0)));
                        PushService.broadcast(new Intent("com.huawei.android.push.intent.CONNECTED").putExtra("server_ip", addr.getAddress().getHostAddress()).putExtra("server_port", addr.getPort()).putExtra("client_ip", socket.getLocalAddress().getHostAddress()).putExtra("client_port", socket.getLocalPort()));
                        return true;
                    }
                    Logger.error("PushLogSC2315", "Socket connect failed");
                    // This throw is caught by the catch below and wrapped again with Err_Connect.
                    throw new PushException("create SSLSocket failed", ErrorType.Err_Connect);
                }
                Logger.error("PushLogSC2315", "call channel.init failed!!");
                connected = false;
            }
            return connected;
        } catch (Exception e) {
            Logger.info("PushLogSC2315", "call connectSync cause " + e.toString(), e);
            throw new PushException(e, ErrorType.Err_Connect);
        }
    }

    /**
     * Returns normally only when there is no channel or socket; every other exit, including a
     * clean stop, ends in PushException with Err_Read, and owner.close runs either way.
     */
    private void readSocket() throws PushException {
        try {
            if (this.owner.channel == null || this.owner.channel.getSocket() == null) {
                Logger.error("PushLogSC2315", "no socket when in readSSLSocket");
                return;
            }
            int cmdId;
            Socket socket = this.owner.channel.getSocket();
            Logger.debug("PushLogSC2315", "socket timeout is " + socket.getSoTimeout());
            InputStream iStream = this.owner.channel.getInputStream();
            // command id already read while parsing a PushDataReqMessage, -1 if none
            byte nextCmd = (byte) -1;
            // Each pass takes one command byte, from nextCmd if the previous data message read
            // ahead, otherwise from the stream.
            while (!isInterrupted() && this.owner.isRunning()) {
                if (nextCmd != (byte) -1) {
                    cmdId = nextCmd;
                    nextCmd = (byte) -1;
                } else {
                    cmdId = iStream.read();
                }
                // read returns -1 at end of stream, meaning the peer closed, so the loop ends.
                if (-1 == cmdId) {
                    Logger.debug("PushLogSC2315", "read -1 data, socket may be close");
                    break;
                }
                String cmdHex = CommonUtil.bytesToHex(new byte[]{(byte) cmdId});
                Logger.debug("PushLogSC2315", "received a msg cmdId:" + cmdHex);
                PushMessage pushMsg = null;
                try {
                    if (PushDataReqMessage.getCmdId() == (byte) cmdId) {
                        Logger.debug("PushLogSC2315", "is PushDataReqMessage set read TimeOut 100");
                        // Parsing a data message under a 100 ms read timeout lets the factory look
                        // for a following command byte without blocking; that byte is already
                        // consumed, so it is kept in nextCmd for the next pass.
                        socket.setSoTimeout(100);
                        pushMsg = MessageFactory.getEntityByCmdId((byte) cmdId, iStream);
                        if (pushMsg != null && ((PushDataReqMessage) pushMsg).getNextCmdId() != -1) {
                            Logger.debug("PushLogSC2315", "is get next cmdId, so set it");
                            nextCmd = (byte) ((PushDataReqMessage) pushMsg).getNextCmdId();
                        }
                        socket.setSoTimeout(0);
                    } else {
                        pushMsg = MessageFactory.getEntityByCmdId((byte) cmdId, iStream);
                    }
                    if (pushMsg != null) {
                        CommonUtil.onMessageReceived();
                        // Each parsed message is passed on as a MSG_RECEIVED broadcast carrying it
                        // as push_msg.
                        PushService.broadcast(new Intent("com.huawei.android.push.intent.MSG_RECEIVED").putExtra("push_msg", pushMsg));
                    } else {
                        Logger.error("PushLogSC2315", "received invalid msg, cmdId" + cmdHex);
                    }
                } catch (InstantiationException e) {
                    // Parse failures are logged and the loop moves on to the next command byte
                    // instead of closing the connection.
                    Logger.error("PushLogSC2315", "call getEntityByCmdId(cmd:" + cmdId + " cause InstantiationException");
                } catch (Exception e) {
                    Logger.error("PushLogSC2315", "call getEntityByCmdId(cmd:" + cmdId + " Exception");
                } finally {
                    if (socket != null) {
                        // Resetting to 0, meaning no timeout, also after a parse error keeps the
                        // next command read blocking instead of timing out after 100 ms.
                        socket.setSoTimeout(0);
                    }
                }
            }
        } catch (Exception e) {
            // Stream or socket errors outside message parsing end the loop and are reported as
            // Err_Read.
            throw new PushException(e, ErrorType.Err_Read);
        } finally {
            this.owner.close();
        }
        // Reached after the loop stops on interruption or owner.isRunning turning false, so even a
        // clean stop is reported as an exception.
        throw new PushException(" read normal Exit", ErrorType.Err_Read);
    }

    @Override
    public void run() {
        // connectTime starts at thread start and is reset once connected, so connect_time measures
        // the connect attempt on failure and the read phase after a successful connect.
        long connectTime = System.currentTimeMillis();
        try {
            if (connectSync(this.serverAddress)) {
                connectTime = System.currentTimeMillis();
                readSocket();
            }
            // Reached when connectSync returns false or readSocket returns early, so
            // CHANNEL_CLOSED goes out without push_exception.
            Logger.debug("PushLogSC2315", "normal to quit.");
            PushService.broadcast(new Intent("com.huawei.android.push.intent.CHANNEL_CLOSED").putExtra("connect_time", System.currentTimeMillis() - connectTime));
        } catch (Exception e) {
            Logger.info("PushLogSC2315", "connect cause :" + e.toString(), e);
            // Connect errors and every throwing end of readSocket land here, so the broadcast
            // carries the cause as push_exception.
            PushService.broadcast(new Intent("com.huawei.android.push.intent.CHANNEL_CLOSED").putExtra("push_exception", new PushException(e)).putExtra("connect_time", System.currentTimeMillis() - connectTime));
        } finally {
            Logger.info("PushLogSC2315", "total connect Time:" + (System.currentTimeMillis() - connectTime) + " process quit, so close socket");
            // close runs here on every path, even after readSocket's own finally has already
            // called it.
            this.owner.close();
        }
        Logger.debug("PushLogSC2315", "connect thread exit!");
    }
}
