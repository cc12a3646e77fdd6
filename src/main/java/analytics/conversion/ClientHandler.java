/*
 * Turns looper messages into ClientManager actions: id 1 resumes connecting and id 2 checks the
 * connection, both through static helpers on the manager given at construction. Any other id has
 * no effect.
 */
package analytics.conversion;

import android.os.Looper;
import android.os.Message;

public final class ClientHandler extends app.drawable.support.ServiceHandler {
    public final ClientManager clientManager;

    public ClientHandler(ClientManager clientManager, Looper looper) {
        // The handler is bound to the given looper, so both manager actions run on that looper's
        // thread and not on the sender's thread.
        super(looper);
        this.clientManager = clientManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                ClientManager.resumeConnecting(this.clientManager);
                return;
            }
            case 2: {
                ClientManager.checkConnection(this.clientManager);
                return;
            }
            default: {
                // 未知のメッセージは文字列を作るだけで無視する
                int what = msg.what;
                StringBuilder sb = new StringBuilder(31);
                sb.append("Unknown message id: ");
                sb.append(what);
                sb.toString();
                return;
            }
        }
    }
}
