package app.operation

import app.adjust.SuspendTaskLambda
import app.render.PacketBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs a task on the channel as the adjust panel does: SuspendTaskLambda shows its ApiException or ConfigException. */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun PacketSender.runTask(name: String, block: suspend (CoroutineScope) -> Any?): Job = launch(name, SuspendTaskLambda(controller, block, null) as Function2<Any?, Any?, Any?>)

/** A packet with no body. */
fun PacketSender.send(command: Int) = send(command, PacketBuilder(0))
