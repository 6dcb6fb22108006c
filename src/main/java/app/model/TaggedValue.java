/*
 * Decodes a protobuf-style message into a general holder whose kind, fixed at construction,
 * decides how value, code and extra are read back. decode walks field tags until the reader's
 * buffer is empty, putting an error code in value, a varint in code and nested Spirit records in a
 * list held by extra; toString renders kind 2 as a round summary.
 */
package app.model;

import app.battle.data.SpiritSave;
import app.binary.ProtoReader;
import app.binary.ErrorCode;
import app.message.ProtoMessage;
import app.spirit.Spirit;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// Multi-purpose holder; kind selects which role value, code and extra play
public final class TaggedValue implements ProtoMessage {
	public Object value;
	public int code;
	public Object extra;
	public final int kind;

	@SuppressWarnings("unchecked") // ArrayList<Spirit>
	@Override
	public void decode(final ProtoReader reader) {
		final ByteBuffer buffer = reader.buffer;
		// Each case must consume its field's whole payload so that the next read lands on a tag.
		while (buffer.remaining() > 0) {
			final int tag = reader.readVarint();
			// The upper bits of a tag are the field number and the low three the wire type, so tag
			// 34 selects field 4.
			switch (tag >>> 3) {
				case 1: {
					this.value = new ErrorCode(reader);
					break;
				}
				case 2: {
					// Fields 2 and 3 are read and discarded only to keep the buffer aligned.
					reader.readVarint();
					break;
				}
				case 3: {
					reader.readVarint();
					break;
				}
				case 4: {
					this.code = reader.readVarint();
					break;
				}
				case 5: {
					// The list is created on the first field 5 and reused after it, so repeated
					// records accumulate in order.
					ArrayList<Spirit> list = (ArrayList<Spirit>)this.extra;
					if (list == null) {
						list = new ArrayList<>();
						this.extra = list;
					}
					// length-prefixed nested message
					final int length = reader.readVarint();
					// Checking the length before allocating keeps a bad prefix from creating a
					// huge array or reading past this message.
					if (length < 0 || length > buffer.remaining()) {
						throw new BufferUnderflowException();
					}
					final byte[] data = new byte[length];
					buffer.get(data);
					// The copy bounds the nested parse to the record's own bytes.
					final ProtoReader spiritReader = new ProtoReader(data);
					final Spirit spirit = new Spirit();
					while (spiritReader.buffer.remaining() > 0) {
						final int spiritTag = spiritReader.readVarint();
						switch (spiritTag >>> 3) {
							case 1: {
								spirit.id = spiritReader.readVarint();
								break;
							}
							case 2: {
								spirit.type = spiritReader.readVarint();
								break;
							}
							case 3: {
								spirit.uniqueId = spiritReader.readVarint();
								break;
							}
							case 4: {
								final int packed = spiritReader.readVarint();
								// Level is bits 14 to 21 and flags bits 22 to 25; packed 0x80C000
								// gives level 3 and flags 2.
								spirit.level = (byte)(packed >>> 14 & 0xff);
								spirit.flags = (byte)(packed >>> 22 & 0xf);
								break;
							}
							default: {
								spiritReader.skipField(spiritTag);
								break;
							}
						}
					}
					list.add(spirit);
					break;
				}
				default: {
					reader.skipField(tag);
					break;
				}
			}
		}
	}

	@Override
	public String toString() {
		switch (this.kind) {
			case 2: {
				// Printed unsigned, so a stored -1 shows as 4294967295.
				final String round = Integer.toUnsignedString(this.code);
				final ArrayList<?> attackList = (ArrayList<?>)this.value;
				final SpiritSave result = this.getCombatResult();
				return "{\"round\":" + round + ",\"attackList\":" + attackList + ",\"combatResult\":" + result + '}';
			}
			default:
				return super.toString();
		}
	}

	/**
	 * Fails with the Kotlin uninitialized-property error rather than returning null; the throw
	 * after it is never reached.
	 */
	public SpiritSave getCombatResult() {
		final SpiritSave result = (SpiritSave)this.extra;
		if (result == null) {
			Intrinsics.throwUninitializedPropertyAccessException("combatResult");
			throw null;
		}
		return result;
	}

	public TaggedValue(final int kind) {
		super();
		this.kind = kind;
		// Kind 3 leaves value null until decode stores an error code.
		switch (kind) {
			default:
				this.value = new ArrayList<>();
				break;
			case 3:
				break;
		}
	}
}
