/*
 * Defines an immutable protobuf message, IotResponse, with four fields: an attachment sub-message,
 * a describe string, a context sub-message and an int32 errorCode. It also defines a mutable
 * Builder and a read-only interface that both implement. Bytes come in through the static
 * parseFrom overloads, which go through PARSER to a private constructor that reads tagged fields
 * one at a time. Bytes go out through writeTo, whose length getSerializedSize computes and caches.
 * Builders start from DEFAULT_INSTANCE or an existing message, change through setters and merges,
 * and yield a new message from buildPartial. A static initializer builds the descriptor and field
 * accessor table that reflective calls read.
 */
package databean;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Holder class with a private constructor, so it is never instantiated; it groups the message type
 * with the static descriptor state that the message's reflection methods read.
 */
public final class IotResponseOuterClass {
    private IotResponseOuterClass() {
    }

    /**
     * Accepts the full registry and forwards it as its lite supertype, so both overloads end in
     * the same method, which registers nothing because its body is empty.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Read-side contract implemented by both IotResponse and IotResponse.Builder, so callers can
     * read the four fields from a finished message or a builder in progress without caring which
     * one they hold.
     */
    public interface IotResponseOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>.databean.IotAttachment attachment = 1;</code>
         *
         * @return Whether the attachment field is set.
         */
        boolean hasAttachment();

        /**
         * <code>.databean.IotAttachment attachment = 1;</code>
         *
         * @return The attachment.
         */
        IotAttachmentOuterClass.IotAttachment getAttachment();

        /**
         * <code>.databean.IotAttachment attachment = 1;</code>
         */
        IotAttachmentOuterClass.IotAttachmentOrBuilder getAttachmentOrBuilder();

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string describe = 2;</code>
         *
         * @return The describe.
         */
        String getDescribe();

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string describe = 2;</code>
         *
         * @return The bytes for describe.
         */
        ByteString
        getDescribeBytes();

        /**
         * <pre>
         *上下文
         * </pre>
         *
         * <code>.databean.IotContext context = 3;</code>
         *
         * @return Whether the context field is set.
         */
        boolean hasContext();

        /**
         * <pre>
         *上下文
         * </pre>
         *
         * <code>.databean.IotContext context = 3;</code>
         *
         * @return The context.
         */
        IotContextOuterClass.IotContext getContext();

        /**
         * <pre>
         *上下文
         * </pre>
         *
         * <code>.databean.IotContext context = 3;</code>
         */
        IotContextOuterClass.IotContextOrBuilder getContextOrBuilder();

        /**
         * <pre>
         *错误码
         * </pre>
         *
         * <code>int32 errorCode = 8;</code>
         *
         * @return The errorCode.
         */
        int getErrorCode();
    }

    /**
     * Protobuf type {@code databean.IotResponse}
     */
    public static final class IotResponse extends
            GeneratedMessageV3 implements
            IotResponseOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use IotResponse.newBuilder() to construct.
        private IotResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Default-state constructor used for DEFAULT_INSTANCE and as the first step of the parsing
         * constructor; the sub-message fields stay null, which hasAttachment and hasContext report
         * as unset.
         */
        private IotResponse() {
            describe_ = "";
            errorCode_ = 0;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parsing constructor reached through PARSER: it starts from defaults, then reads tags
         * until the input ends. Each tag is the field number shifted left three bits, OR'd with
         * the wire type. Attachment is field 1 with length-delimited type 2, giving 1<<3|2 = 10;
         * describe gives 2<<3|2 = 18; context gives 3<<3|2 = 26; errorCode is varint type 0,
         * giving 8<<3|0 = 64. A field seen more than once follows proto3 rules: the string and int
         * keep the last value, and sub-messages are merged.
         */
        private IotResponse(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // Fails with NullPointerException on a null registry before any bytes are consumed.
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at end of input, which ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            IotAttachmentOuterClass.IotAttachment.Builder subBuilder = null;
                            // If attachment already appeared earlier in the same input, the
                            // earlier value is turned into a builder so the new occurrence is
                            // merged into it rather than replacing it.
                            if (this.attachment_ != null) {
                                subBuilder = this.attachment_.toBuilder();
                            }
                            this.attachment_ = input.readMessage(
                                    IotAttachmentOuterClass.IotAttachment.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                // Merge order is old value first, then the new occurrence on top,
                                // so fields set in the later occurrence win and fields it leaves
                                // unset keep their earlier values.
                                subBuilder.mergeFrom(this.attachment_);
                                this.attachment_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 18: {
                            // Throws on bytes that are not valid UTF-8, so after parsing describe_
                            // only holds decodable text.
                            String s = input.readStringRequireUtf8();

                            this.describe_ = s;
                            break;
                        }
                        case 26: {
                            IotContextOuterClass.IotContext.Builder subBuilder = null;
                            // Same merge-on-repeat handling as for attachment, applied to context.
                            if (this.context_ != null) {
                                subBuilder = this.context_.toBuilder();
                            }
                            this.context_ = input.readMessage(
                                    IotContextOuterClass.IotContext.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.context_);
                                this.context_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 64: {

                            // Negative values arrive as ten-byte varints and read back as the same
                            // int, so -1 round-trips unchanged.
                            this.errorCode_ = input.readInt32();
                            break;
                        }
                        // Fields with numbers this message does not know are kept in unknownFields
                        // so they survive re-serialization; a false result, such as for an
                        // end-group tag, stops the loop.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (
            InvalidProtocolBufferException e) {
                // Attaches the half-built message so callers such as Builder.mergeFrom can still
                // recover the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (
            IOException e) {
                // Wraps other IO failures so this constructor only throws
                // InvalidProtocolBufferException, again carrying the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so the unfinished message handed to the
                // exception also has its unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the descriptor that the outer class's static initializer fills in from the file
         * descriptor.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return IotResponseOuterClass.internal_static_databean_IotResponse_descriptor;
        }

        /**
         * ensureFieldAccessorsInitialized binds the accessor names to this class and Builder on
         * first use; later calls reuse that binding.
         */
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return IotResponseOuterClass.internal_static_databean_IotResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            IotResponse.class, IotResponse.Builder.class);
        }

        public static final int ATTACHMENT_FIELD_NUMBER = 1;
        private IotAttachmentOuterClass.IotAttachment attachment_;

        /**
         * <code>.databean.IotAttachment attachment = 1;</code>
         *
         * @return Whether the attachment field is set.
         */
        @Override
        public boolean hasAttachment() {
            return this.attachment_ != null;
        }

        /**
         * <code>.databean.IotAttachment attachment = 1;</code>
         *
         * @return The attachment.
         */
        @Override
        public IotAttachmentOuterClass.IotAttachment getAttachment() {
            // Unset is stored as null but never returned as null: callers get the shared empty
            // IotAttachment, so use hasAttachment to tell unset from set-but-empty.
            return this.attachment_ == null ? IotAttachmentOuterClass.IotAttachment.getDefaultInstance() : this.attachment_;
        }

        /**
         * <code>.databean.IotAttachment attachment = 1;</code>
         */
        @Override
        public IotAttachmentOuterClass.IotAttachmentOrBuilder getAttachmentOrBuilder() {
            return getAttachment();
        }

        public static final int DESCRIBE_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a ByteString of UTF-8 bytes. The two getters below convert
         * between the forms on demand and cache the result here. The field is volatile so a
         * reference swapped by one thread is seen whole by another.
         */
        private volatile Object describe_;

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string describe = 2;</code>
         *
         * @return The describe.
         */
        @Override
        public String getDescribe() {
            // When the field came from the wire as bytes, the first call decodes it and replaces
            // the stored ByteString with the String, so later calls return the cached String
            // without decoding again.
            Object ref = this.describe_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                this.describe_ = s;
                return s;
            }
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string describe = 2;</code>
         *
         * @return The bytes for describe.
         */
        @Override
        public ByteString
        getDescribeBytes() {
            // Mirror image of getDescribe: a stored String is encoded once and the ByteString
            // replaces it. writeTo and getSerializedSize call this, so after serialization the
            // field is held as bytes.
            Object ref = this.describe_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                this.describe_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int CONTEXT_FIELD_NUMBER = 3;
        private IotContextOuterClass.IotContext context_;

        /**
         * <pre>
         *上下文
         * </pre>
         *
         * <code>.databean.IotContext context = 3;</code>
         *
         * @return Whether the context field is set.
         */
        @Override
        public boolean hasContext() {
            return this.context_ != null;
        }

        /**
         * <pre>
         *上下文
         * </pre>
         *
         * <code>.databean.IotContext context = 3;</code>
         *
         * @return The context.
         */
        @Override
        public IotContextOuterClass.IotContext getContext() {
            // As with attachment, an unset context reads as IotContext's default instance, never
            // null.
            return this.context_ == null ? IotContextOuterClass.IotContext.getDefaultInstance() : this.context_;
        }

        /**
         * <pre>
         *上下文
         * </pre>
         *
         * <code>.databean.IotContext context = 3;</code>
         */
        @Override
        public IotContextOuterClass.IotContextOrBuilder getContextOrBuilder() {
            return getContext();
        }

        public static final int ERRORCODE_FIELD_NUMBER = 8;
        private int errorCode_;

        /**
         * <pre>
         *错误码
         * </pre>
         *
         * <code>int32 errorCode = 8;</code>
         *
         * @return The errorCode.
         */
        @Override
        public int getErrorCode() {
            return this.errorCode_;
        }

        /**
         * Tri-state cache: -1 means not yet computed, 1 means true, 0 means false.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * The only assignment in this class stores 1, so every path returns true and build() never
         * throws for this type.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending field-number order and skips proto3 defaults. An unset
         * sub-message, an empty describe and an errorCode of 0 produce no bytes at all, so the
         * default instance writes nothing beyond its unknown fields. These conditions must match
         * getSerializedSize, or delimited writes would record a wrong length.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (this.attachment_ != null) {
                output.writeMessage(1, getAttachment());
            }
            // The emptiness check goes through getDescribeBytes, which caches the encoded form, so
            // the write below receives a ByteString and does not encode the text a second time.
            if (!getDescribeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.describe_);
            }
            if (this.context_ != null) {
                output.writeMessage(3, getContext());
            }
            if (this.errorCode_ != 0) {
                output.writeInt32(8, this.errorCode_);
            }
            // Unknown fields captured during parsing are written back after the known ones, so
            // data from senders with more fields is passed on.
            this.unknownFields.writeTo(output);
        }

        /**
         * The result is cached in memoizedSize, where -1 means not yet computed; the cache stays
         * valid because the message does not change after construction.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (this.attachment_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getAttachment());
            }
            if (!getDescribeBytes().isEmpty()) {
                // Example: describe "ok" costs 1 tag byte (18), 1 length byte and 2 data bytes, 4
                // in all.
                size += GeneratedMessageV3.computeStringSize(2, this.describe_);
            }
            if (this.context_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(3, getContext());
            }
            if (this.errorCode_ != 0) {
                // Example: errorCode 5 costs 1 tag byte (64) plus 1 varint byte, 2 in all. A
                // negative value such as -1 costs 1 + 10 = 11, because a negative int32 is
                // sign-extended to 64 bits on the wire.
                size += CodedOutputStream
                        .computeInt32Size(8, this.errorCode_);
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        /**
         * Compares field by field; objects of other types fall through to the superclass
         * comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof IotResponse)) {
                return super.equals(obj);
            }
            IotResponse other = (IotResponse) obj;

            // Set-versus-unset is compared before contents, so an unset attachment differs from
            // one set to an empty IotAttachment even though both getters return equal values.
            if (hasAttachment() != other.hasAttachment()) {
                return false;
            }
            if (hasAttachment()) {
                if (!getAttachment()
                        .equals(other.getAttachment())) {
                    return false;
                }
            }
            // Compared through getDescribe, so a message holding the field as a ByteString equals
            // one holding the same text as a String.
            if (!getDescribe()
                    .equals(other.getDescribe())) {
                return false;
            }
            if (hasContext() != other.hasContext()) {
                return false;
            }
            if (hasContext()) {
                if (!getContext()
                        .equals(other.getContext())) {
                    return false;
                }
            }
            if (getErrorCode()
                    != other.getErrorCode()) {
                return false;
            }
            // Unknown fields count too: two messages with the same known fields but different
            // unknown data are not equal.
            if (!this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        /**
         * Cached in memoizedHashCode, with 0 meaning not computed, so a hash that happens to come
         * out as 0 is recomputed on every call. Field numbers are mixed in before values, so equal
         * contents in different fields shift the result differently; int overflow simply wraps.
         */
        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 41;
            // The descriptor's hash seeds the value, which keeps messages of different types with
            // similar contents apart.
            hash = (19 * hash) + getDescriptor().hashCode();
            // Only set sub-messages contribute, matching equals, where unset and set-but-empty
            // differ.
            if (hasAttachment()) {
                hash = (37 * hash) + ATTACHMENT_FIELD_NUMBER;
                hash = (53 * hash) + getAttachment().hashCode();
            }
            hash = (37 * hash) + DESCRIBE_FIELD_NUMBER;
            hash = (53 * hash) + getDescribe()
                    .hashCode();
            if (hasContext()) {
                hash = (37 * hash) + CONTEXT_FIELD_NUMBER;
                hash = (53 * hash) + getContext().hashCode();
            }
            hash = (37 * hash) + ERRORCODE_FIELD_NUMBER;
            hash = (53 * hash) + getErrorCode();
            hash = (29 * hash) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        /**
         * Every parseFrom variant hands off to PARSER, which runs the parsing constructor. The
         * array, buffer and ByteString forms throw InvalidProtocolBufferException, while the
         * stream forms let IOException through.
         */
        public static IotResponse parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static IotResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static IotResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static IotResponse parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static IotResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can be read one after another from the same stream.
         */
        public static IotResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static IotResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static IotResponse parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static IotResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from DEFAULT_INSTANCE.toBuilder(), which returns a plain empty Builder without
         * merging.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's set and non-default fields into a fresh builder through
         * mergeFrom; default values on the prototype leave the builder's defaults as they are.
         */
        public static Builder newBuilder(IotResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance needs no merge, because an empty builder already matches it.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Nested-builder path: the parent is passed so that edits in this builder can mark the
         * parent as changed.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code databean.IotResponse}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                IotResponseOrBuilder {
            /**
             * Same descriptor as the message type, so reflective access on a builder sees the same
             * four fields.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return IotResponseOuterClass.internal_static_databean_IotResponse_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return IotResponseOuterClass.internal_static_databean_IotResponse_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                IotResponse.class, Builder.class);
            }

            // Construct using IotResponse.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (IotResponse.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets every field to its default. For the sub-messages any field builder is
             * dropped, so nested builders handed out earlier no longer affect this builder.
             */
            @Override
            public Builder clear() {
                super.clear();
                if (this.attachmentBuilder_ == null) {
                    this.attachment_ = null;
                } else {
                    this.attachment_ = null;
                    this.attachmentBuilder_ = null;
                }
                this.describe_ = "";

                if (this.contextBuilder_ == null) {
                    this.context_ = null;
                } else {
                    this.context_ = null;
                    this.contextBuilder_ = null;
                }
                this.errorCode_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return IotResponseOuterClass.internal_static_databean_IotResponse_descriptor;
            }

            @Override
            public IotResponse getDefaultInstanceForType() {
                return IotResponse.getDefaultInstance();
            }

            /**
             * isInitialized is always true for this type, so build returns the same result as
             * buildPartial.
             */
            @Override
            public IotResponse build() {
                IotResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the current values into a new message; a sub-message being edited through a
             * field builder is frozen with build() at this point. describe_ is handed over in
             * whichever form, String or ByteString, it currently has.
             */
            @Override
            public IotResponse buildPartial() {
                IotResponse result = new IotResponse(this);
                if (this.attachmentBuilder_ == null) {
                    result.attachment_ = this.attachment_;
                } else {
                    result.attachment_ = this.attachmentBuilder_.build();
                }
                result.describe_ = this.describe_;
                if (this.contextBuilder_ == null) {
                    result.context_ = this.context_;
                } else {
                    result.context_ = this.contextBuilder_.build();
                }
                result.errorCode_ = this.errorCode_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Dispatches on type: an IotResponse takes the typed path below, and any other Message
             * goes to the superclass, which merges by descriptor.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof IotResponse) {
                    return mergeFrom((IotResponse) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Sub-messages present in other are merged into this builder's, while describe and
             * errorCode are overwritten only when other holds non-default values. With errorCode 5
             * here and 0 in other, 5 stays; with 7 in other, the result is 7. An empty describe in
             * other never clears this one.
             */
            public Builder mergeFrom(IotResponse other) {
                // The identity check against the default instance skips the whole merge, since
                // that instance has nothing set.
                if (other == IotResponse.getDefaultInstance()) {
                    return this;
                }
                if (other.hasAttachment()) {
                    mergeAttachment(other.getAttachment());
                }
                if (!other.getDescribe().isEmpty()) {
                    // Copies the raw stored object, String or ByteString, so no conversion happens
                    // here.
                    this.describe_ = other.describe_;
                    onChanged();
                }
                if (other.hasContext()) {
                    mergeContext(other.getContext());
                }
                if (other.getErrorCode() != 0) {
                    setErrorCode(other.getErrorCode());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses into a temporary message and then merges it. On a parse error, the partly
             * read message is still merged in the finally block before the underlying IOException
             * is rethrown, so the builder keeps the fields that came before the bad bytes.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                try {
                    IotResponse parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (IotResponse) e
                                .getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                } catch (
                IOException e) {
                    throw e;
                }
                return this;
            }

            /**
             * Sub-message storage has two modes. The plain value sits in attachment_ until
             * getAttachmentFieldBuilder first runs; from then on the SingleFieldBuilderV3 holds it
             * and attachment_ stays null. Each accessor below checks attachmentBuilder_ first to
             * choose the mode.
             */
            private IotAttachmentOuterClass.IotAttachment attachment_;
            private SingleFieldBuilderV3<
                    IotAttachmentOuterClass.IotAttachment, IotAttachmentOuterClass.IotAttachment.Builder, IotAttachmentOuterClass.IotAttachmentOrBuilder> attachmentBuilder_;

            /**
             * <code>.databean.IotAttachment attachment = 1;</code>
             *
             * @return Whether the attachment field is set.
             */
            public boolean hasAttachment() {
                // Once a field builder exists, the field counts as set even if nothing was written
                // through it.
                return this.attachmentBuilder_ != null || this.attachment_ != null;
            }

            /**
             * <code>.databean.IotAttachment attachment = 1;</code>
             *
             * @return The attachment.
             */
            public IotAttachmentOuterClass.IotAttachment getAttachment() {
                if (this.attachmentBuilder_ == null) {
                    return this.attachment_ == null ? IotAttachmentOuterClass.IotAttachment.getDefaultInstance() : this.attachment_;
                } else {
                    return this.attachmentBuilder_.getMessage();
                }
            }

            /**
             * <code>.databean.IotAttachment attachment = 1;</code>
             */
            public Builder setAttachment(IotAttachmentOuterClass.IotAttachment value) {
                // The null check applies only on the plain path; the other path hands the value to
                // the field builder.
                if (this.attachmentBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.attachment_ = value;
                    onChanged();
                } else {
                    this.attachmentBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.databean.IotAttachment attachment = 1;</code>
             */
            public Builder setAttachment(
                    IotAttachmentOuterClass.IotAttachment.Builder builderForValue) {
                if (this.attachmentBuilder_ == null) {
                    // The given builder is built at once, so later edits to it do not reach this
                    // field.
                    this.attachment_ = builderForValue.build();
                    onChanged();
                } else {
                    this.attachmentBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.databean.IotAttachment attachment = 1;</code>
             */
            public Builder mergeAttachment(IotAttachmentOuterClass.IotAttachment value) {
                // With an existing value, the new one is merged in field by field through a
                // temporary builder, so only the fields set in value override. With no existing
                // value, value is adopted as it is.
                if (this.attachmentBuilder_ == null) {
                    if (this.attachment_ != null) {
                        this.attachment_ =
                                IotAttachmentOuterClass.IotAttachment.newBuilder(this.attachment_).mergeFrom(value).buildPartial();
                    } else {
                        this.attachment_ = value;
                    }
                    onChanged();
                } else {
                    this.attachmentBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.databean.IotAttachment attachment = 1;</code>
             */
            public Builder clearAttachment() {
                // In field-builder mode, dropping the builder also detaches any nested builder
                // obtained earlier from getAttachmentBuilder.
                if (this.attachmentBuilder_ == null) {
                    this.attachment_ = null;
                    onChanged();
                } else {
                    this.attachment_ = null;
                    this.attachmentBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.databean.IotAttachment attachment = 1;</code>
             */
            public IotAttachmentOuterClass.IotAttachment.Builder getAttachmentBuilder() {

                // Handing out a mutable nested builder marks this builder as changed and switches
                // the field to field-builder mode, so hasAttachment becomes true even if the
                // caller writes nothing.
                onChanged();
                return getAttachmentFieldBuilder().getBuilder();
            }

            /**
             * <code>.databean.IotAttachment attachment = 1;</code>
             */
            public IotAttachmentOuterClass.IotAttachmentOrBuilder getAttachmentOrBuilder() {
                if (this.attachmentBuilder_ != null) {
                    return this.attachmentBuilder_.getMessageOrBuilder();
                } else {
                    return this.attachment_ == null ?
                            IotAttachmentOuterClass.IotAttachment.getDefaultInstance() : this.attachment_;
                }
            }

            /**
             * <code>.databean.IotAttachment attachment = 1;</code>
             */
            private SingleFieldBuilderV3<
                    IotAttachmentOuterClass.IotAttachment, IotAttachmentOuterClass.IotAttachment.Builder, IotAttachmentOuterClass.IotAttachmentOrBuilder>
            getAttachmentFieldBuilder() {
                // The current value, or the default instance if unset, seeds the new field
                // builder. attachment_ is then nulled so only one place holds the value, and
                // isClean passes this builder's unmodified state along.
                if (this.attachmentBuilder_ == null) {
                    this.attachmentBuilder_ = new SingleFieldBuilderV3<>(
                            getAttachment(),
                            getParentForChildren(),
                            isClean());
                    this.attachment_ = null;
                }
                return this.attachmentBuilder_;
            }

            /**
             * Same String-or-ByteString storage as the message's describe_, converted and cached
             * by the two getters below.
             */
            private Object describe_ = "";

            /**
             * <pre>
             * 描述
             * </pre>
             *
             * <code>string describe = 2;</code>
             *
             * @return The describe.
             */
            public String getDescribe() {
                Object ref = this.describe_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.describe_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             * 描述
             * </pre>
             *
             * <code>string describe = 2;</code>
             *
             * @return The bytes for describe.
             */
            public ByteString
            getDescribeBytes() {
                Object ref = this.describe_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    this.describe_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             * 描述
             * </pre>
             *
             * <code>string describe = 2;</code>
             *
             * @param value The describe to set.
             * @return This builder for chaining.
             */
            public Builder setDescribe(
                    String value) {
                // Null is rejected; an empty string is accepted and, being the proto3 default, is
                // skipped by writeTo.
                Objects.requireNonNull(value);

                this.describe_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 描述
             * </pre>
             *
             * <code>string describe = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearDescribe() {

                // Takes the empty default from the default instance, whose constructor set it to
                // "".
                this.describe_ = getDefaultInstance().getDescribe();
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 描述
             * </pre>
             *
             * <code>string describe = 2;</code>
             *
             * @param value The bytes for describe to set.
             * @return This builder for chaining.
             */
            public Builder setDescribeBytes(
                    ByteString value) {
                Objects.requireNonNull(value);
                // Throws on byte strings that are not valid UTF-8, so getDescribe can always
                // decode the field.
                checkByteStringIsUtf8(value);

                this.describe_ = value;
                onChanged();
                return this;
            }

            /**
             * Same two-mode storage as attachment: context_ until getContextFieldBuilder runs,
             * contextBuilder_ afterwards.
             */
            private IotContextOuterClass.IotContext context_;
            private SingleFieldBuilderV3<
                    IotContextOuterClass.IotContext, IotContextOuterClass.IotContext.Builder, IotContextOuterClass.IotContextOrBuilder> contextBuilder_;

            /**
             * <pre>
             *上下文
             * </pre>
             *
             * <code>.databean.IotContext context = 3;</code>
             *
             * @return Whether the context field is set.
             */
            public boolean hasContext() {
                return this.contextBuilder_ != null || this.context_ != null;
            }

            /**
             * <pre>
             *上下文
             * </pre>
             *
             * <code>.databean.IotContext context = 3;</code>
             *
             * @return The context.
             */
            public IotContextOuterClass.IotContext getContext() {
                if (this.contextBuilder_ == null) {
                    return this.context_ == null ? IotContextOuterClass.IotContext.getDefaultInstance() : this.context_;
                } else {
                    return this.contextBuilder_.getMessage();
                }
            }

            /**
             * <pre>
             *上下文
             * </pre>
             *
             * <code>.databean.IotContext context = 3;</code>
             */
            public Builder setContext(IotContextOuterClass.IotContext value) {
                if (this.contextBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.context_ = value;
                    onChanged();
                } else {
                    this.contextBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <pre>
             *上下文
             * </pre>
             *
             * <code>.databean.IotContext context = 3;</code>
             */
            public Builder setContext(
                    IotContextOuterClass.IotContext.Builder builderForValue) {
                if (this.contextBuilder_ == null) {
                    this.context_ = builderForValue.build();
                    onChanged();
                } else {
                    this.contextBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <pre>
             *上下文
             * </pre>
             *
             * <code>.databean.IotContext context = 3;</code>
             */
            public Builder mergeContext(IotContextOuterClass.IotContext value) {
                if (this.contextBuilder_ == null) {
                    // Merges into an existing value or adopts the new one, as in mergeAttachment.
                    if (this.context_ != null) {
                        this.context_ =
                                IotContextOuterClass.IotContext.newBuilder(this.context_).mergeFrom(value).buildPartial();
                    } else {
                        this.context_ = value;
                    }
                    onChanged();
                } else {
                    this.contextBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <pre>
             *上下文
             * </pre>
             *
             * <code>.databean.IotContext context = 3;</code>
             */
            public Builder clearContext() {
                // In field-builder mode, dropping contextBuilder_ detaches nested builders handed
                // out earlier.
                if (this.contextBuilder_ == null) {
                    this.context_ = null;
                    onChanged();
                } else {
                    this.context_ = null;
                    this.contextBuilder_ = null;
                }

                return this;
            }

            /**
             * <pre>
             *上下文
             * </pre>
             *
             * <code>.databean.IotContext context = 3;</code>
             */
            public IotContextOuterClass.IotContext.Builder getContextBuilder() {

                // Switches the field to field-builder mode, which makes hasContext true from here
                // on.
                onChanged();
                return getContextFieldBuilder().getBuilder();
            }

            /**
             * <pre>
             *上下文
             * </pre>
             *
             * <code>.databean.IotContext context = 3;</code>
             */
            public IotContextOuterClass.IotContextOrBuilder getContextOrBuilder() {
                if (this.contextBuilder_ != null) {
                    return this.contextBuilder_.getMessageOrBuilder();
                } else {
                    return this.context_ == null ?
                            IotContextOuterClass.IotContext.getDefaultInstance() : this.context_;
                }
            }

            /**
             * <pre>
             *上下文
             * </pre>
             *
             * <code>.databean.IotContext context = 3;</code>
             */
            private SingleFieldBuilderV3<
                    IotContextOuterClass.IotContext, IotContextOuterClass.IotContext.Builder, IotContextOuterClass.IotContextOrBuilder>
            getContextFieldBuilder() {
                // Seeds the field builder with the current context or the default instance, then
                // nulls context_ so the value lives in one place.
                if (this.contextBuilder_ == null) {
                    this.contextBuilder_ = new SingleFieldBuilderV3<>(
                            getContext(),
                            getParentForChildren(),
                            isClean());
                    this.context_ = null;
                }
                return this.contextBuilder_;
            }

            private int errorCode_;

            /**
             * <pre>
             *错误码
             * </pre>
             *
             * <code>int32 errorCode = 8;</code>
             *
             * @return The errorCode.
             */
            public int getErrorCode() {
                return this.errorCode_;
            }

            /**
             * <pre>
             *错误码
             * </pre>
             *
             * <code>int32 errorCode = 8;</code>
             *
             * @param value The errorCode to set.
             * @return This builder for chaining.
             */
            public Builder setErrorCode(int value) {

                // Any int is accepted; 0 is the proto3 default and is not written by writeTo.
                this.errorCode_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *错误码
             * </pre>
             *
             * <code>int32 errorCode = 8;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearErrorCode() {

                this.errorCode_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Replaces the builder's unknown fields through the superclass's proto3 handling.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        private static final IotResponse DEFAULT_INSTANCE;

        static {
            // Created once at class load with all defaults. newBuilder, getDefaultInstance and the
            // identity checks in toBuilder and mergeFrom all depend on this single object.
            DEFAULT_INSTANCE = new IotResponse();
        }

        public static IotResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Shared parser; parsePartialFrom builds a message through the parsing constructor without
         * an initialization check.
         */
        private static final Parser<IotResponse>
                PARSER = new AbstractParser<IotResponse>() {
            @Override
            public IotResponse parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new IotResponse(input, extensionRegistry);
            }
        };

        public static Parser<IotResponse> parser() {
            return PARSER;
        }

        @Override
        public Parser<IotResponse> getParserForType() {
            return PARSER;
        }

        @Override
        public IotResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    private static final Descriptors.Descriptor
            internal_static_databean_IotResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_databean_IotResponse_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized file descriptor for this message's schema, read by the library. Its content
        // must agree with the field numbers and types used by the parsing and writing code above.
        String[] descriptorData = {
                "\n\032databean/IotResponse.proto\022\010databean\032\034" +
                        "databean/IotAttachment.proto\032\031databean/" +
                        "IotContext.proto\"\206\001\n\013IotResponse\022+\n\natt" +
                        "achment\030\001 \001(\0132\027.databean.IotAttachment\022\020" +
                        "\n\010describe\030\002 \001(\t\022%\n\007context\030\003 \001(\0132\024.data" +
                        "bean.IotContext\022\021\n\terrorCode\030\010 \001(\005b\006proto3"
        };
        // Callback that receives the built FileDescriptor and stores it in descriptor; returning
        // null supplies no extension registry.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry
                    assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds this file's descriptor with the IotAttachment and IotContext file descriptors as
        // dependencies, because the attachment and context fields use types declared there.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                IotAttachmentOuterClass.getDescriptor(),
                                IotContextOuterClass.getDescriptor(),
                        }, assigner);
        // IotResponse is at index 0 of this file's message types.
        internal_static_databean_IotResponse_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names map, in field order, to the get, set and has methods that reflective calls
        // such as setField and getField use.
        internal_static_databean_IotResponse_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_databean_IotResponse_descriptor,
                new String[]{"Attachment", "Describe", "Context", "ErrorCode",});
        IotAttachmentOuterClass.getDescriptor();
        IotContextOuterClass.getDescriptor();
    }
}
