/*
 * Process-wide cache that maps message classes to Schema objects. schemaFor returns the cached
 * schema, or builds one from the factory's MessageInfo. It picks lite or full runtime parts by
 * whether the class is a zzeu, and picks the message-set or the regular layout by flag bits. The
 * ConcurrentHashMap with putIfAbsent lets concurrent callers race to build a schema while every
 * caller gets back the one stored first.
 */
package unnamed;

import com.google.android.gms.internal.auth.zzeu;
import com.google.android.gms.internal.auth.zzez;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class ProtoSchemaRegistry {

	public static final ProtoSchemaRegistry INSTANCE = new ProtoSchemaRegistry();
	/**
	 * Keyed by message class. A schema is only ever added, never removed or replaced.
	 */
	public final ConcurrentHashMap schemaCache = new ConcurrentHashMap<>();
	public final SchemaFactory factory;

	/**
	 * Any failure while creating the factory, checked exceptions included, is rethrown unchanged,
	 * so creating INSTANCE fails.
	 */
	private ProtoSchemaRegistry() {
		try {
			factory = new SchemaFactory();
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	public final Schema schemaFor(Class messageType) {
		Charset charset = zzez.a;
		if (messageType != null) {
			ConcurrentHashMap concurrentHashMap = this.schemaCache;
			Schema schema = (Schema) concurrentHashMap.get(messageType);
			if (schema == null) {
				SchemaFactory schemaFactory = this.factory;
				schemaFactory.getClass();
				Class generatedMessageClass = SchemaUtil.GENERATED_MESSAGE_CLASS;
				// A class that is not a zzeu must extend the GENERATED_MESSAGE_CLASS base when
				// that base is non-null. If the base is null, the check is skipped.
				if (!zzeu.class.isAssignableFrom(messageType)) {
					Class requiredBase = SchemaUtil.GENERATED_MESSAGE_CLASS;
					if (requiredBase != null && !requiredBase.isAssignableFrom(messageType)) {
						ArgumentErrors.throwIllegalArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
						return null;
					}
				}
				MessageInfo messageInfo = schemaFactory.messageInfoFactory.messageInfoFor(messageType);
				// Bit 2 selects the message-set layout and is tested first. For regular messages,
				// bit 1 decides whether extensions are wired in, and for full classes it also
				// selects proto2 rather than proto3 unknown-field handling. For example, flags 3
				// gives a message set, and flags 1 on a non-zzeu class gives FULL extensions with
				// PROTO2_UNKNOWN_FIELDS. Flags 0 gives PROTO3_UNKNOWN_FIELDS with no extensions.
				boolean isMessageSet = (messageInfo.flags & 2) == 2;
				if (isMessageSet) {
					if (zzeu.class.isAssignableFrom(messageType)) {
						schema = com.google.android.gms.internal.auth.d.g(SchemaUtil.LITE_UNKNOWN_FIELDS,
								ExtensionSchemas.LITE, messageInfo.defaultInstance);
					} else {
						UnknownFieldSchema unknownFields = SchemaUtil.PROTO2_UNKNOWN_FIELDS;
						ExtensionSchema extensions = ExtensionSchemas.FULL;
						if (extensions == null) {
							StateErrors.throwIllegalState("Protobuf runtime is not correctly loaded.");
							return null;
						}
						schema = com.google.android.gms.internal.auth.d.g(unknownFields, extensions,
								messageInfo.defaultInstance);
					}
				} else if (zzeu.class.isAssignableFrom(messageType)) {
					if ((messageInfo.flags & 1) == 1) {
						schema = com.google.android.gms.internal.auth.c.p(
								messageInfo, NewInstanceSchemas.LITE, ListFieldSchemas.LITE, SchemaUtil.LITE_UNKNOWN_FIELDS,
								ExtensionSchemas.LITE, MapFieldSchemas.LITE);
					} else {
						NewInstanceSchema newInstanceSchema = NewInstanceSchemas.LITE;
						ListFieldSchema listFieldSchema = ListFieldSchemas.LITE;
						UnknownFieldSchema unknownFields = SchemaUtil.LITE_UNKNOWN_FIELDS;
						schema = com.google.android.gms.internal.auth.c.p(messageInfo, newInstanceSchema,
								listFieldSchema, unknownFields, null, MapFieldSchemas.LITE);
					}
				} else if ((messageInfo.flags & 1) == 1) {
					NewInstanceSchema newInstanceSchema = NewInstanceSchemas.FULL;
					ListFieldSchema listFieldSchema = ListFieldSchemas.FULL;
					UnknownFieldSchema unknownFields = SchemaUtil.PROTO2_UNKNOWN_FIELDS;
					ExtensionSchema extensions = ExtensionSchemas.FULL;
					if (extensions == null) {
						StateErrors.throwIllegalState("Protobuf runtime is not correctly loaded.");
						return null;
					}
					schema = com.google.android.gms.internal.auth.c.p(messageInfo, newInstanceSchema,
							listFieldSchema, unknownFields, extensions, MapFieldSchemas.FULL);
				} else {
					schema = com.google.android.gms.internal.auth.c.p(
							messageInfo, NewInstanceSchemas.FULL, ListFieldSchemas.FULL,
							SchemaUtil.PROTO3_UNKNOWN_FIELDS, null, MapFieldSchemas.FULL);
				}
				// If another thread stored a schema first, that schema is returned and this one is
				// discarded, so every caller for a class shares one instance.
				Schema existing = (Schema) concurrentHashMap.putIfAbsent(messageType, schema);
				return existing != null ? existing : schema;
			}
			return schema;
		}
		// A null class is reported through NullErrors.throwNullArgument with the argument name.
		NullErrors.throwNullArgument("messageType");
		return null;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so a checked throwable leaves without any throws
		// clause at the call site.
		throw (T) thrown;
	}
}
