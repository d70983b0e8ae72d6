/*
 * Carries a single comment id as an event payload and holds no other state.
 */
package ir.belmedor.step.event

class ReplyComment(val commentId: Int)
