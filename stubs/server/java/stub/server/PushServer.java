package stub.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import databean.MsgbeanOuterClass;
import sample.demo.ProtoDemo;

/**
 * Stand-in for the app's push server (push.service.example:6806, a host name the hosts file points
 * at this machine; TLS with the backend stand-in's certificate). Frames are a 12-byte big-endian
 * header (sequence, command, body length) and a protobuf body, as the app's MineFixHeader/
 * MineMessage write them. Commands: 110009 log in (EduConnect, its token checked against the
 * backend stand-in), 101 heartbeat, 102 log out (Msgbean). Log-in and heartbeat are acknowledged
 * with the request's sequence and command, which is what keeps the app's heartbeat going; log-out
 * ends the session and the connection.
 */
public class PushServer {
    public static final int PORT = 6806;
    static final int LOGIN = 110009;
    static final int HEARTBEAT = 101;
    static final int LOGOUT = 102;

    private final StubServer backend;
    private final ServerSocket socket;
    /** Signed-in user id -> its session: the number of heartbeats received on it. */
    private final Map<String, int[]> sessions = new ConcurrentHashMap<>();

    private PushServer(StubServer backend, int port) throws IOException {
        this.backend = backend;
        socket = StubServer.sslContext().getServerSocketFactory().createServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(StubServer.address(), port));
    }

    public static PushServer start(StubServer backend, int port) throws IOException {
        final PushServer server = new PushServer(backend, port);
        thread(server::accept);
        StubServer.log("push server listening on " + port);
        return server;
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "push-server");
        t.setDaemon(true);
        t.start();
    }

    /** Whether the user has a signed-in push session. */
    public boolean online(String userId) {
        return sessions.containsKey(userId);
    }

    /** Heartbeats received on the user's session (0 when not signed in). */
    public int heartbeats(String userId) {
        int[] session = sessions.get(userId);
        return session == null ? 0 : session[0];
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                thread(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        String user = null;
        int[] session = {0};
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int sequence = in.readInt();
                int command = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (command == LOGIN) {
                    user = backend.userOfToken(ProtoDemo.EduConnect.parseFrom(body).getToken());
                    if (user == null) {
                        StubServer.log("push log-in refused: token not valid");
                        return;
                    }
                    sessions.put(user, session);
                    StubServer.log("push log-in of user " + user);
                } else if (user == null) {
                    StubServer.log("push command " + command + " before log-in");
                    return;
                } else if (command == HEARTBEAT) {
                    session[0]++;
                } else if (command == LOGOUT) {
                    String token = MsgbeanOuterClass.Msgbean.parseFrom(body).getToken();
                    if (user.equals(backend.userOfToken(token))) {
                        StubServer.log("push log-out of user " + user);
                        return;
                    }
                    continue;
                } else {
                    continue;
                }
                out.write(ByteBuffer.allocate(12).putInt(sequence).putInt(command).putInt(0).array());
                out.flush();
            }
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            if (user != null) {
                sessions.remove(user, session);
            }
        }
    }
}
