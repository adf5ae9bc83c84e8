/*
 * Keeps one WebSocket connection to the configured gateway for the registered user, driven by a
 * background heartbeat thread. connect adds a consumer that reports key statuses after each
 * handshake, prepares the request handler, starts HeartbeatThread and waits briefly for
 * HANDSHAKE_DONE. On each pass the thread calls openSocket when the socket is down; when it is up,
 * it sends a heartbeat if a session id is known and resends the handshake otherwise. State changes
 * pass through updateNetworkState, which informs consumers and observers. A missing socket JWT
 * leads to handleSessionExpired, which asks the user to authenticate again.
 */
package org.elvatro;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidMessageProvider;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.MsauMessage;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IDispatcherConnector;
import org.elvatro.mss.msau.sdk.extra.IMessageConsumer;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketClientStatusRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteRequestReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketEchoReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketForceLogoutReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetAllPublicReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetKeyIdReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetPublicKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketLogReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle.SocketHandshakeReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle.SocketHeartBeatReq;
import org.elvatro.mss.msau.sdk.network.socket.SocketActionObserver;
import org.elvatro.mss.msau.sdk.network.socket.SocketNetworkState;

public class SocketManager extends SocketRequestHandler implements
      SocketWebSocketListener.SocketConnectionHost, IDispatcherConnector {

   /**
    * Created when the class loads; the constructor hands this manager to its WebSocket listener as
    * host.
    */
   public static final SocketManager INSTANCE = new SocketManager();

   public final String TAG = SocketManager.class.getName();

   /**
    * Null means no session. The heartbeat loop then resends the handshake instead of a heartbeat.
    * clearToken and reconnect reset it to null, and it is volatile because that loop reads it on
    * its own thread.
    */
   public volatile String sessionId;
   public UserPreference userPreference;
   /**
    * This is null until openSocket and again after disconnect; isConnected needs it non-null as
    * well as the listener's connected flag.
    */
   public WebSocket webSocket;
   public final SocketWebSocketListener socketListener;
   public HeartbeatThread heartbeatThread;

   /**
    * Consumers are filled by connect, notified in insertion order by updateNetworkState, and
    * emptied by disconnect.
    */
   public final List<IMessageConsumer> consumers = new ArrayList<>();

   /**
    * Only the head of this queue is dispatched here, and only when it is the sole entry.
    */
   public final List<SocketCommonReq> pendingRequests = new LinkedList<>();

   /**
    * This holds the last state published to observers, and only updateNetworkState assigns it.
    */
   public volatile SocketNetworkState networkState;
   /**
    * While true, handleSessionExpired does nothing. Only the auth success callback resets it to
    * false.
    */
   public boolean logoutInProgress = false;

   public SocketManager() {
      this.socketListener = new SocketWebSocketListener(this);
   }

   /**
    * connect does nothing while a heartbeat thread is alive, when no user is registered, or when
    * no remote configuration is loaded. A repeated call on a live connection therefore adds no
    * consumer and starts no second thread.
    */
   public void connect(UserRepoImpl userRepo, UserPreference userPreference) {
      if (heartbeatThread == null || !heartbeatThread.isAlive()) {
         if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserRegistered()) {
            RemoteConfigHolder configHolder = RemoteConfigHolder.loadInstance();
            RemoteConfiguration configuration;
            // The configuration reference is read under the holder's lock, the same way openSocket
            // and the heartbeat loop read it.
            synchronized (configHolder) {
               configuration = configHolder.configuration;
            }
            if ((configuration) != null) {
               // On every handshake this sends a SocketClientStatusRes carrying the UUID, the key
               // statuses and the archived transaction ids.
               IMessageConsumer handShakeConsumer = new IMessageConsumer() {
                  @Override
                  public void onHandshakeDone(IDispatcherConnector dispatcherConnector) {
                     Thread th = Thread.currentThread();

                     SocketClientStatusRes res = new SocketClientStatusRes();
                     // This is connect's parameter captured by the anonymous class, so later
                     // handshakes still see it after disconnect clears the field.
                     res.setUuid(userPreference.getUUID());

                     res.setKeys(userRepo.listKeyStatuses());
                     res.setArchivedTransactionIds(userRepo.listArchivedIds());

                     String message = new com.google.gson.Gson().toJson(res);
                     dispatcherConnector.sendMessage(message);
                  }

                  @Override
                  public void onDisconnected() {
                  }

                  @Override
                  public boolean processReceivedMessage(String msg) {
                     return false;
                  }
               };

               consumers.add(handShakeConsumer);

               // If the handshake finished before this consumer was added, updateNetworkState has
               // already passed that transition, so the consumer is called directly once.
               if (SocketNetworkState.HANDSHAKE_DONE.equals(networkState)) {
                  handShakeConsumer.onHandshakeDone(this);
               }

               this.userRepo = userRepo;
               // The handler is built only once per connection; disconnect nulls it, so the next
               // connect builds a new one.
               if (provider == null) {
                  provider = new org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler(
                        userPreference, userRepo
                  );
                  // MSAU attaches the host's sign observer only to a handler that existed when it
                  // started; one made here (a user registered since) gets it too.
                  if (org.elvatro.mss.msau.sdk.android.MSAU.initializeSuccessfully()) {
                     provider.listeners.add(new org.elvatro.mss.msau.sdk.android.MssOperationObserverAdapter(
                           org.elvatro.mss.msau.sdk.android.MSAU.getInstance(),
                           ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).context));
                  }
               }
               // This must be set before the thread starts, because openSocket and sendHandshake
               // read the field on that thread.
               this.userPreference = userPreference;

               this.heartbeatThread = new HeartbeatThread(this);
               this.heartbeatThread.start();

               //wait for handshake done
               for (int i = 0; i < 10; i++) {
                  if (!SocketNetworkState.HANDSHAKE_DONE.equals(networkState)) {
                     try {
                        Thread.sleep(1000);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }
                  } else {
                     break;
                  }
               }
            }
         }
      }
   }

   @Override
   public SocketNetworkState getSocketNetworkState() {
      return networkState;
   }

   @Override
   public boolean sendMessage(String data) {
      // When not connected, the message is dropped rather than queued, and the false return is the
      // only signal.
      if (isConnected()) {
         webSocket.send(data);
         // messages may carry the socket JWT or session id, so only their size is logged
         Log.d(TAG, String.format("SEND MESSAGE:: %d chars", data.length()));
         return true;
      } else {
         Log.w(TAG, "CANNOT send web socket request");
         return false;
      }
   }


   /**
    * disconnect acts only while a live heartbeat thread exists. Setting stopped lets the loop exit
    * after its current sleep, and code 1000 is the WebSocket normal closure.
    */
   public void disconnect() {
      if (heartbeatThread != null && heartbeatThread.isAlive()) {
         userRepo = null;
         provider = null;
         heartbeatThread.setStopped(true);
         heartbeatThread = null;
         userPreference = null;

         if (webSocket != null) {
            webSocket.close(1000, "bye");
            // forgotten, so that the next login links again
            webSocket = null;
         }
         // Emptying the list means the next connect starts with just its own new handshake
         // consumer.
         consumers.clear();
      }
   }

   public final boolean isConnected() {
      return webSocket != null && socketListener.connected;
   }

   /**
    * targetState must be non-null, because state.equals below would throw. Consumers hear only
    * transitions into HANDSHAKE_DONE, CONNECTION_FAILED or SESSION_EXPIRED, and they run before
    * networkState changes, so getSocketNetworkState still returns the old value inside those
    * callbacks.
    */
   public final void updateNetworkState(SocketNetworkState targetState) {
      final SocketNetworkState state = targetState;
      final SocketNetworkState oldState = networkState;
      boolean notifyUI = true;
      if (SocketNetworkState.HANDSHAKE_DONE.equals(state) && !state.equals(oldState)) {
         for (IMessageConsumer consumer : consumers) {
            consumer.onHandshakeDone(this);
         }
      } else if (SocketNetworkState.CONNECTION_FAILED.equals(state) && !state.equals(oldState) ||
            SocketNetworkState.SESSION_EXPIRED.equals(state) && !state.equals(oldState)) {
         for (IMessageConsumer consumer : consumers) {
            consumer.onDisconnected();
         }
      }

      // Moving from HANDSHAKE_DONE to CONNECTION_ESTABLISHED is not published, so networkState
      // stays HANDSHAKE_DONE and observers hear nothing.
      if (SocketNetworkState.CONNECTION_ESTABLISHED.equals(state)
            && SocketNetworkState.HANDSHAKE_DONE.equals(oldState)) {
         notifyUI = false;
      }

      // Observers are told only about an actual change; repeating the current state notifies no
      // one.
      if (notifyUI && !state.equals(networkState)) {
         networkState = state;
         for (SocketActionObserver observer : observers) {
            observer.onNetworkStateChanged(state);
         }
      }

   }

   /**
    * openSocket needs a loaded remote configuration, because both reads dereference it. The
    * client's read timeout is 1000 ms.
    */
   public final void openSocket() {
      RemoteConfigHolder gatewayHolder = RemoteConfigHolder.loadInstance();
      RemoteConfiguration gatewayConfig;
      synchronized (gatewayHolder) {
         gatewayConfig = gatewayHolder.configuration;
      }
      String gatewayUrl = gatewayConfig.getWebGateway();
      RemoteConfigHolder certsHolder = RemoteConfigHolder.loadInstance();
      RemoteConfiguration certsConfig;
      synchronized (certsHolder) {
         certsConfig = certsHolder.configuration;
      }
      String[] tlsCerts = certsConfig.getApplicationProviderConfig().getTlsCerts();
      ConfigPathInfo configPathInfo = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).configPath;

      OkHttpClient.Builder clientBuffer = new OkHttpClient.Builder()
            .readTimeout(1000, TimeUnit.MILLISECONDS);

      // For wss, pinning needs at least one TLS certificate. Otherwise the RuntimeException
      // propagates, and on the heartbeat thread nothing catches it, so it ends that thread.
      if (gatewayUrl.startsWith("wss")) {
         if (configPathInfo.isSslPinningEnabled()) {
            if (tlsCerts != null && tlsCerts.length > 0) {
               ApiCaller.configurePinnedSsl(clientBuffer, tlsCerts);
            } else {
               throw new RuntimeException("tlsCert is empty!");
            }
         } else {
            ApiCaller.configureSsl(clientBuffer);
         }
      }
      OkHttpClient client = clientBuffer.build();

      if (!android.text.TextUtils.isEmpty(gatewayUrl)) {
         // Any earlier socket is cancelled before it is replaced.
         if (webSocket != null) {
            webSocket.cancel();
         }

         if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserRegistered()) {
            String sessionId = userPreference.getSocketJwt();
            // Without a socket JWT no connection is attempted, and the session-expired flow runs
            // instead.
            if (sessionId == null) {
               handleSessionExpired();
            } else {
               long starts = System.currentTimeMillis();
               Request request = new Request.Builder().url(gatewayUrl).build();
               webSocket = client.newWebSocket(request, socketListener);

               // If the listener has not yet marked the new socket connected, sendMessage drops
               // this handshake. The heartbeat loop then resends it on a later pass while
               // sessionId is null.
               sendHandshake();
               // Each openSocket builds its own client, so shutting down this client's executor
               // touches no later connection.
               client.dispatcher().executorService().shutdown();
            }
         } else {
            Log.w(TAG, "There is no user name password for the client to act up on it");
         }
      }
   }

   public final void sendHandshake() {
      // The handshake sends the socket JWT, UUID and phone number taken from the userPreference
      // field set by connect.
      SocketHandshakeReq handshakeReq =
            new SocketHandshakeReq(userPreference.getSocketJwt(), userPreference.getUUID(), userPreference.getPhoneNum());

      String dtoAsString = this.toJson(handshakeReq);
      sendMessage(dtoAsString);
   }

   /**
    * This is an inner class, so isConnected, openSocket and sessionId here all refer to the
    * enclosing manager.
    */
   public class HeartbeatThread extends Thread {
      public static final int ERROR_CODE = 0;
      public volatile boolean stopped;
      public final SocketManager container;

      public HeartbeatThread(SocketManager container) {
         this.container = container;
         this.stopped = false;
      }

      public void setStopped(boolean stopped) {
         this.stopped = stopped;
      }

      @Override
      public void run() {
         // The interval is 3000 ms while the socket is down. While it is up, the interval is the
         // configured heartbeat seconds times 1000, read again on every pass, so 30 gives 30000
         // ms.
         int sleepTime = 3000;

         Log.d(TAG, "Thread is starting......");
         while (!this.stopped) {
            if (isConnected()) {
               RemoteConfigHolder configHolder = RemoteConfigHolder.loadInstance();
               RemoteConfiguration remoteConfiguration;
               synchronized (configHolder) {
                  remoteConfiguration = configHolder.configuration;
               }
               sleepTime = remoteConfiguration.getSdkConfig().getHeartBeatSleepSeconds() * 1000;
            } else {
               sleepTime = 3000;
            }

            try {
               Thread.sleep((long) sleepTime);
            } catch (InterruptedException e) {
               Log.e(TAG, "Error ", e);
            }

            // This check after the sleep keeps a disconnect that happened during the sleep from
            // triggering another openSocket.
            if (this.stopped) {
               break;
            }

            if (isConnected()) {
               IUserPreference preference =
                     ((UserManagerDelegate) UserManagerImpl.getInstance()).delegate
                           .getRegisteredUserPreference();
               // With no registered user preference, the pass sends nothing.
               if (preference != null) {
                  if (SocketManager.hasSessionId(SocketManager.this)) {
                     sendHeartbeat();
                  } else {
                     if (userPreference.getSocketJwt() != null) {
                        sendHandshake();
                     }
                  }
               }
            } else {
               // Reopening is tried at most once per pass, so about every 3 s while the socket
               // stays down.
               openSocket();
               Log.w(TAG, "Socket was not ready...................................");
            }
         }
      }

      /**
       * Identity comes from the registered user preference rather than the field.
       * handleSessionExpired's callbacks call this even when sessionId is null.
       */
      public final void sendHeartbeat() {
         IUserPreference userPreference = ((UserManagerDelegate) UserManagerImpl.getInstance()).delegate
               .getRegisteredUserPreference();
         SocketHeartBeatReq heartBeatReq = new SocketHeartBeatReq(userPreference.getUUID(), userPreference.getPhoneNum(),
               sessionId);
         container.sendMessage(container.toJson(heartBeatReq));
      }
   }

   /**
    * Drops the socket JWT (4001 from the dispatcher), so the next openSocket starts the
    * session-expired flow and a new login fetches a fresh token.
    */
   public final void clearToken() {
      // The token is cleared in memory, in the cached preference and in secure storage, so no
      // later read finds the old one.
      sessionId = null;
      if (userPreference != null) {
         userPreference.setSocketJwtEnvelop(null);
      }
      ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).putSecureValue("msau_user_socket_jwt", null);
   }

   /**
    * Drops the current socket; the heartbeat thread then opens a new one and handshakes again.
    */
   public final void reconnect() {
      sessionId = null;
      // Clearing the flag makes isConnected false at once, so the next heartbeat pass calls
      // openSocket without waiting for the listener.
      socketListener.connected = false;
      if (webSocket != null) {
         webSocket.cancel();
      }
   }

   public static boolean hasSessionId(SocketManager manager) {
      return manager.sessionId != null;
   }

   /**
    * parseRequest maps messageType to a DTO class; for example "SIGN" yields a SocketSignReq. An
    * unknown type returns null. Malformed JSON is logged and its JsonSyntaxException rethrown, and
    * a missing messageType makes JsonObject.get return null, so getAsString throws.
    */
   public SocketCommonReq parseRequest(String msg) {
      try {
         JsonObject jsonObj = fromJson(msg, JsonObject.class);
         String messageType = jsonObj.get("messageType").getAsString();

         if (Intrinsics.areEqual(SocketMessageType.GENERATE_KEY_PAIR.name(), messageType)) {
            return fromJson(msg, SocketGenerateKeyPairReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.ALL_PUBLIC_KEYS.name(), messageType)) {
            return fromJson(msg, SocketGetAllPublicReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.PUBLIC_KEY.name(), messageType)) {
            return fromJson(msg, SocketGetPublicKeyReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.KEY_ID.name(), messageType)) {
            return fromJson(msg, SocketGetKeyIdReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.SHOW_MESSAGE.name(), messageType)) {
            return fromJson(msg, SocketShowMessageReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.ECHO.name(), messageType)) {
            return fromJson(msg, SocketEchoReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.DELETE_KEY.name(), messageType)) {
            return fromJson(msg, SocketDeleteKeyReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.DECRYPT.name(), messageType)) {
            return fromJson(msg, SocketDecryptReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.SIGN.name(), messageType)) {
            return fromJson(msg, SocketSignReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.LOG_DETAILS.name(), messageType)) {
            return fromJson(msg, SocketLogReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.FORCE_LOGOUT.name(), messageType)) {
            return fromJson(msg, SocketForceLogoutReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.IMPORT_CERT.name(), messageType)) {
            // These two types are parsed with a default Gson rather than the inherited fromJson.
            return new Gson().fromJson(msg, SocketImportCertReq.class);
         } else if (Intrinsics.areEqual(SocketMessageType.DELETE_REQUEST.name(), messageType)) {
            return new Gson().fromJson(msg, SocketDeleteRequestReq.class);
         }
         return null;
      } catch (JsonSyntaxException e) {
         Log.w("SyntaxException", "Warning ", e);
         throw e;
      }
   }


   /**
    * Dispatch happens only when this add makes the queue one long. With an empty queue, adding A
    * dispatches A; adding B while A is still queued leaves B waiting, and nothing here dispatches
    * it later.
    */
   public final void enqueueRequest(SocketCommonReq request) {
      pendingRequests.add(request);

      if (pendingRequests.size() == 1) {
         synchronized (this) {
            if (!pendingRequests.isEmpty()) {
               dispatchRequest(pendingRequests.get(0), org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler.ConnectionMode.NETWORK_ONLINE);
            }
         }
      }
   }

   /**
    * Runs once per episode: it needs a request handler and no logout in progress. It publishes
    * SESSION_EXPIRED, prompts for authentication if the registered user is not logged in, and sets
    * the flag whether or not a prompt was made. On error the flag stays set, so further expiries
    * do nothing until an authentication succeeds.
    */
   public final void handleSessionExpired() {
      AuthManager.AuthCallback callback = new AuthManager.AuthCallback() {
         @Override
         public void onSuccess() {
            SocketManager.setLogoutInProgress(SocketManager.this, false);
            HeartbeatThread thread = heartbeatThread;
            if (thread != null) {
               thread.sendHeartbeat();
            }
         }

         @Override
         public void onError(MSAUSDKException cause) {
            HeartbeatThread thread = heartbeatThread;
            if (thread != null) {
               thread.sendHeartbeat();
            }
         }
      };

      if (provider != null && !logoutInProgress) {
         updateNetworkState(SocketNetworkState.SESSION_EXPIRED);
         UserManagerImpl.getInstance();
         AuthManager authManager = UserManagerImpl.instance.authenticator;
         if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserRegistered()
               && !authManager.isLoggedIn()) {
            PinIncorrectHandler pinIncorrectHandler = new PinIncorrectHandler(this, callback);
            authManager.requestAuthentication(
                  ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider)
                        .getMessage(MsauMessage.msau_confirm_message_connect_socket_title, new Object[0]),
                  ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider)
                        .getMessage(MsauMessage.msau_confirm_message_connect_socket, new Object[0]),
                  -1, false, pinIncorrectHandler
            );
         }

         logoutInProgress = true;
      }
   }

   /**
    * Returns the value it was given.
    */
   public static boolean setLogoutInProgress(SocketManager manager, boolean value) {
      manager.logoutInProgress = value;
      return value;
   }
}
