/*
 * Maps each SocketMessageType to the string resource used as its row title, with UNKNOWN as the
 * fallback entry whose type is null. labelFor scans the constants in declaration order and
 * compares types by identity, so the first constant with a matching type wins.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions;

import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/** The title shown for each transaction type; the same titles as ArchivedRequestAdapter's rows. */
public enum TransactionTypeLabel {
    SIGN(SocketMessageType.SIGN, ResourceIds.string.msau_transaction_details_sign_msg_type),
    DECRYPT(SocketMessageType.DECRYPT, ResourceIds.string.msau_transaction_details_decrypt_msg_type),
    SHOW_MESSAGE(SocketMessageType.SHOW_MESSAGE, ResourceIds.string.msau_transaction_details_show_message_msg_type),
    PUBLIC_KEY(SocketMessageType.PUBLIC_KEY, ResourceIds.string.msau_transaction_details_get_pub_key_msg_type),
    KEY_ID(SocketMessageType.KEY_ID, ResourceIds.string.msau_transaction_details_get_key_id_msg_type),
    ALL_PUBLIC_KEYS(SocketMessageType.ALL_PUBLIC_KEYS, ResourceIds.string.msau_transaction_details_all_keys_msg_type),
    GENERATE_KEY_PAIR(SocketMessageType.GENERATE_KEY_PAIR, ResourceIds.string.msau_transaction_details_gen_key_pair_msg_type),
    IMPORT_KEY(SocketMessageType.IMPORT_KEY, ResourceIds.string.msau_transaction_details_import_key_msg_type),
    IMPORT_CERT(SocketMessageType.IMPORT_CERT, ResourceIds.string.msau_transaction_details_import_cert_msg_type),
    DELETE_KEY(SocketMessageType.DELETE_KEY, ResourceIds.string.msau_transaction_details_delete_key_msg_type),
    HANDSHAKE(SocketMessageType.HANDSHAKE, ResourceIds.string.msau_transaction_details_handshake_msg_type),
    HEARTBEAT(SocketMessageType.HEARTBEAT, ResourceIds.string.msau_transaction_details_heartbeat_msg_type),
    LOG_DETAILS(SocketMessageType.LOG_DETAILS, ResourceIds.string.msau_transaction_details_log_details_msg_type),
    APDU(SocketMessageType.APDU, ResourceIds.string.msau_transaction_details_apdu_msg_type),
    /**
     * Its null type also makes labelFor(null) return this constant from inside the loop, since it
     * is the only constant with a null type.
     */
    UNKNOWN(null, ResourceIds.string.msau_transaction_details_unknown_msg_type);

    public final SocketMessageType type;
    public final int labelRes;

    TransactionTypeLabel(SocketMessageType type, int labelRes) {
        this.type = type;
        this.labelRes = labelRes;
    }

    /** The label of a type; types without their own title get UNKNOWN. */
    public static TransactionTypeLabel labelFor(SocketMessageType type) {
        for (TransactionTypeLabel label : values()) {
            // Example: labelFor(SocketMessageType.SIGN) returns SIGN on the first pass; a null
            // type matches nothing until UNKNOWN.
            if (label.type == type) {
                return label;
            }
        }
        // Reached only for a non-null type that no constant lists.
        return UNKNOWN;
    }
}
