/*
 * Enumerates the receive and send directions, printed in lower camel case.
 */
package app.stream

enum class DataDirection {
    RecvData, SendData
    ;

    override fun toString(): String {
        val name = name
        // For example, RecvData prints as recvData.
        return if (name.isNotEmpty()) name[0].toString().lowercase().toString() + name.substring(1) else name
    }
}
