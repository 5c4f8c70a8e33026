/*
 * Declares, without implementing, operations on a message's zzfn field container: reading,
 * replacing and mutably getting it, sizing and writing it, merging, freezing a message, and adding
 * a numbered long through a builder.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfn;

public abstract class ProtoFieldAccessor {

	public abstract zzfn getFields(Object message);

	public abstract int getSerializedSize(Object message);

	public abstract int getSerializedSizeAsMessageSet(Object message);

	public abstract void makeImmutable(Object message);

	public abstract Object merge(Object destination, Object source);

	public abstract void setFields(Object message, Object fields);

	public abstract void writeTo(Object message, FieldWriter writer);

	public abstract void addField(int fieldNumber, long value, Object builder);

	public abstract zzfn getMutableFields(Object builder);
}
