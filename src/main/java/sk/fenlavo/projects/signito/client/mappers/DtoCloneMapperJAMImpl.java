/*
 * Deep-copies a document group detail object into a new edit object, walking its nested
 * notifications, sign rules, signers, reminders, tags and workspace settings and building a fresh
 * object or container at each level. The public entry method sets up a per-thread mapping context
 * when none is active and removes it afterwards, and every protected helper receives that context
 * explicitly. Each helper that builds something looks up its input in the context's instance cache
 * first and registers its new output there before filling it, so an object reached twice in one
 * run yields one shared copy. Enum values and fields passed straight from getter to setter are
 * carried over without any mapping method.
 */
package sk.fenlavo.projects.signito.client.mappers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sk.fenlavo.library.jam.annotations.Context;
import sk.fenlavo.library.jam.annotations.JamGenerated;
import sk.fenlavo.library.jam.utils.MapperRunCtxData;
import sk.fenlavo.library.jam.utils.MapperRunCtxDataHolder;
import sk.fenlavo.library.jam.utils.cache.InstanceCacheValue;
import sk.fenlavo.projects.signito.data.dto.WorkspaceDTO;
import sk.fenlavo.projects.signito.data.dto.common.PairDTO;
import sk.fenlavo.projects.signito.data.dto.configuration.ConfigAllowedLocaleDTO;
import sk.fenlavo.projects.signito.data.dto.configuration.ConfigI18nDTO;
import sk.fenlavo.projects.signito.data.dto.configuration.SignMethodsConfigDTO;
import sk.fenlavo.projects.signito.data.dto.configuration.VisualIdentityConfigDTO;
import sk.fenlavo.projects.signito.data.dto.documents.DocumentItemDetailDTO;
import sk.fenlavo.projects.signito.data.dto.documents.DocumentItemEditDTO;
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO;
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupEditDTO;
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupNotificationsDTO;
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupProtocolConfigDTO;
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupReminderDTO;
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupSigningMetaDTO;
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentNotifyDestinationsDTO;
import sk.fenlavo.projects.signito.data.dto.documents.group.NotifyCustomEmailDTO;
import sk.fenlavo.projects.signito.data.dto.documents.group.NotifyCustomLinkDTO;
import sk.fenlavo.projects.signito.data.dto.file.FileDTO;
import sk.fenlavo.projects.signito.data.dto.signing.SignFieldConfigDTO;
import sk.fenlavo.projects.signito.data.dto.signing.SignRuleDTO;
import sk.fenlavo.projects.signito.data.dto.signing.SignRuleGroupDTO;
import sk.fenlavo.projects.signito.data.dto.signing.SignerCommunicationDTO;
import sk.fenlavo.projects.signito.data.dto.signing.SignerDTO;
import sk.fenlavo.projects.signito.data.dto.signing.SignerValidationConfigDTO;
import sk.fenlavo.projects.signito.data.dto.signing.data.SignConfigDataDTO;
import sk.fenlavo.projects.signito.data.enums.CodeGenerationTypeEnum;
import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum;
import sk.fenlavo.projects.signito.data.enums.SignitoOnEvents;
import sk.fenlavo.projects.signito.data.enums.SupportedSigningMethodEnum;

/**
 * Implements cloneDocGroup of DtoCloneMapper with one protected helper per source type, each named
 * transf_to plus its result type. Because the helpers are protected, a subclass can override any
 * one of them to change how that type is copied, and every caller of that helper in this class
 * picks up the change.
 */
@JamGenerated(value = "sk.fenlavo.library.jam.processor.AnnotationJamMapperProcessor", date = "2024-08-20T19:10:40.252104")
public class DtoCloneMapperJAMImpl extends DtoCloneMapper {

    /**
     * Entry point for cloning one group. A null group returns null before the thread-local context
     * is read or created. Otherwise the whole tree is copied inside a single context, so its cache
     * covers every nested object of this group, not just one level.
     */
    @Override
    public DocumentGroupEditDTO cloneDocGroup(DocumentGroupDetailDTO group) {
        if ( group == null ) {
            return null;
        }

        // Reuse the thread's mapping context if one is active, otherwise own it for this call
        MapperRunCtxData ctx = MapperRunCtxDataHolder.data.get();
        // mngCtx records whether this call created the context. Only the creator removes it, so a
        // cloneDocGroup reached from inside another mapping run on the same thread shares that
        // run's cache and leaves the context for the outer call to clean up.
        boolean mngCtx = ctx == null;
        try {
            if (mngCtx) {
                ctx = new MapperRunCtxData();
                MapperRunCtxDataHolder.data.set(ctx);
            }

            DocumentGroupEditDTO ret = null;
            // All work is delegated to the group helper with the active context; an exception
            // thrown by any helper propagates to the caller after the finally block has run.
            ret = transf_toDocumentGroupEditDTO(ctx, group);


            return ret;
        } finally {
            if (mngCtx) {
                MapperRunCtxDataHolder.data.remove();
            }
        }
    }

    /**
     * Builds the edit DTO field by field from the detail DTO. The new object is registered in the
     * cache before any setter runs, so if a nested helper reaches this same group again it
     * receives this partly filled object instead of recursing without end.
     */
    protected DocumentGroupEditDTO transf_toDocumentGroupEditDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, DocumentGroupDetailDTO in) {
        if ( in == null ) {
            return null;
        }

        // Instances already mapped in this run are returned from the cache, keeping shared references intact
        InstanceCacheValue<DocumentGroupEditDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toDocumentGroupEditDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        DocumentGroupEditDTO out = new DocumentGroupEditDTO();
        cacheValue.registerValue(out);

        // Document items change type here: each detail item becomes a pair entry through the list
        // helper, so the edit object holds pairs rather than detail items.
        out.setDocumentItems( transf_toList(ctx, in.getDocumentItems()));
        out.setExtId( in.getExtId());
        // Extra data is copied into a new insertion-ordered map; the same helper also serves the
        // signer validation card data and the sign config form fields, so one map object
        // referenced in two of those places is copied once.
        out.setExtraData( transf_toMap_withString_withString(ctx, in.getExtraData()));
        // Plain values such as the first notify delay, recipient message and private-after days go
        // directly from getter to setter with no mapping method.
        out.setFirstNotifyAfter( in.getFirstNotifyAfter());
        out.setMessageForRecipient( in.getMessageForRecipient());
        // Notifications are rebuilt through their own helper, which in turn clones the failure and
        // signed destination objects.
        out.setNotifications( transf_toDocumentGroupNotificationsDTO(ctx, in.getNotifications()));
        out.setPrivateAfterDays( in.getPrivateAfterDays());
        out.setProtocolConfig( transf_toDocumentGroupProtocolConfigDTO(ctx, in.getProtocolConfig()));
        out.setRedirectUrlOnSuccess( in.getRedirectUrlOnSuccess());
        // Reminders are copied into a new list, one new reminder object per source reminder, in
        // source order.
        out.setReminders( transf_toList_withDocumentGroupReminderDTO(ctx, in.getReminders()));
        // Sign rule groups are copied two levels deep: the outer list, each group, and each rule
        // inside a group, down to its field configs, files, validation settings and sign config
        // data.
        out.setSignRules( transf_toList_withSignRuleGroupDTO(ctx, in.getSignRules()));
        // Signers stay keyed by the same String keys in source iteration order, each value cloned
        // through the signer helper.
        out.setSigners( transf_toMap_withString_withSignerDTO(ctx, in.getSigners()));
        // Tags use the String list helper, which is also used for each header value list of custom
        // links; within one run a list object met in both places is copied once.
        out.setTags( transf_toList_withString(ctx, in.getTags()));
        out.setTitle( in.getTitle());
        // The workspace is cloned last, with its own nested configuration objects; the order of
        // setters does not matter for results because every helper consults the shared cache.
        out.setWorkspace( transf_toWorkspaceDTO(ctx, in.getWorkspace()));

        return out;
    }

    /**
     * Builds a new ArrayList sized to the source and fills it with one pair per item, in source
     * order. A null item maps to a null element, so positions stay aligned; an empty source gives
     * an empty, still registered, list.
     */
    protected List<PairDTO<String, DocumentItemEditDTO>> transf_toList(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, List<DocumentItemDetailDTO> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<List<PairDTO<String, DocumentItemEditDTO>>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toList", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        List<PairDTO<String, DocumentItemEditDTO>> out = new ArrayList<PairDTO<String, DocumentItemEditDTO>>( in.size() );
        cacheValue.registerValue(out);

        for ( DocumentItemDetailDTO s : in ) {
            out.add( transf_toPairDTO_withString_withDocumentItemEditDTO(ctx, s) );
        }

        return out;
    }

    protected PairDTO<String, DocumentItemEditDTO> transf_toPairDTO_withString_withDocumentItemEditDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, DocumentItemDetailDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<PairDTO<String, DocumentItemEditDTO>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toPairDTO_withString_withDocumentItemEditDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        PairDTO<String, DocumentItemEditDTO> out = new PairDTO<String, DocumentItemEditDTO>();
        cacheValue.registerValue(out);


        return out;
    }

    /**
     * Copies a String-to-String map entry by entry. A null input returns null without touching the
     * cache, while an empty input yields a new empty map that is cached for later lookups of the
     * same map.
     */
    protected Map<String, String> transf_toMap_withString_withString(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, Map<String, String> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<Map<String, String>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toMap_withString_withString", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        // LinkedHashMap keeps the entries in the source map's entrySet iteration order; keys and
        // values are String objects put as they are.
        Map<String, String> out = new LinkedHashMap<String, String>();
        cacheValue.registerValue(out);

        for ( Map.Entry<String, String> entry : in.entrySet() ) {
            String key = entry.getKey();
            String value = entry.getValue();
            out.put( key, value );
        }

        return out;
    }

    /**
     * Clones the notification settings. If failure and signed refer to the same destinations
     * object, the first call creates and registers its clone and the second gets that clone from
     * the cache, so the copy shares one destinations object just as the source does.
     */
    protected DocumentGroupNotificationsDTO transf_toDocumentGroupNotificationsDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, DocumentGroupNotificationsDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<DocumentGroupNotificationsDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toDocumentGroupNotificationsDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        DocumentGroupNotificationsDTO out = new DocumentGroupNotificationsDTO();
        cacheValue.registerValue(out);

        out.setFailure( transf_toDocumentNotifyDestinationsDTO(ctx, in.getFailure()));
        out.setSigned( transf_toDocumentNotifyDestinationsDTO(ctx, in.getSigned()));

        return out;
    }

    /**
     * Clones one destinations object: the creator flag passes through, while the custom email and
     * custom link lists are each rebuilt through their own list helpers.
     */
    protected DocumentNotifyDestinationsDTO transf_toDocumentNotifyDestinationsDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, DocumentNotifyDestinationsDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<DocumentNotifyDestinationsDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toDocumentNotifyDestinationsDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        DocumentNotifyDestinationsDTO out = new DocumentNotifyDestinationsDTO();
        cacheValue.registerValue(out);

        out.setCreatorByEmail( in.getCreatorByEmail());
        out.setCustomEmails( transf_toList_withNotifyCustomEmailDTO(ctx, in.getCustomEmails()));
        out.setCustomLink( transf_toList_withNotifyCustomLinkDTO(ctx, in.getCustomLink()));

        return out;
    }

    /**
     * Copies the custom email list one element at a time. For a source list [a, null, a] the
     * result is [a', null, a'], where both a' entries are the same clone because the second lookup
     * of a hits the cache.
     */
    protected List<NotifyCustomEmailDTO> transf_toList_withNotifyCustomEmailDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, List<NotifyCustomEmailDTO> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<List<NotifyCustomEmailDTO>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toList_withNotifyCustomEmailDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        List<NotifyCustomEmailDTO> out = new ArrayList<NotifyCustomEmailDTO>( in.size() );
        cacheValue.registerValue(out);

        for ( NotifyCustomEmailDTO s : in ) {
            out.add( transf_toNotifyCustomEmailDTO(ctx, s) );
        }

        return out;
    }

    /**
     * Clones one custom email entry; attachment config, display name and email are passed from
     * getter to setter without a mapping helper.
     */
    protected NotifyCustomEmailDTO transf_toNotifyCustomEmailDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, NotifyCustomEmailDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<NotifyCustomEmailDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toNotifyCustomEmailDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        NotifyCustomEmailDTO out = new NotifyCustomEmailDTO();
        cacheValue.registerValue(out);

        out.setAttachmentConfig( in.getAttachmentConfig());
        out.setDisplayName( in.getDisplayName());
        out.setEmail( in.getEmail());

        return out;
    }

    /**
     * Copies the custom link list in source order, each element through the link helper, with null
     * elements kept as null.
     */
    protected List<NotifyCustomLinkDTO> transf_toList_withNotifyCustomLinkDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, List<NotifyCustomLinkDTO> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<List<NotifyCustomLinkDTO>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toList_withNotifyCustomLinkDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        List<NotifyCustomLinkDTO> out = new ArrayList<NotifyCustomLinkDTO>( in.size() );
        cacheValue.registerValue(out);

        for ( NotifyCustomLinkDTO s : in ) {
            out.add( transf_toNotifyCustomLinkDTO(ctx, s) );
        }

        return out;
    }

    /**
     * Clones one custom link. Events and headers get new collections, while the link and HTTP
     * method values pass through unchanged.
     */
    protected NotifyCustomLinkDTO transf_toNotifyCustomLinkDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, NotifyCustomLinkDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<NotifyCustomLinkDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toNotifyCustomLinkDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        NotifyCustomLinkDTO out = new NotifyCustomLinkDTO();
        cacheValue.registerValue(out);

        // The events set is rebuilt as a new LinkedHashSet holding the same event values.
        out.setEvents( transf_toSet(ctx, in.getEvents()));
        out.setHeaders( transf_toMap_withString(ctx, in.getHeaders()));
        out.setLink( in.getLink());
        out.setMethod( in.getMethod());

        return out;
    }

    /**
     * Copies a set of events into a LinkedHashSet that follows the source's iteration order. Each
     * element passes through the identity helper unchanged, so the new set contains exactly the
     * same values and has the same size as the source.
     */
    protected Set<SignitoOnEvents> transf_toSet(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, Set<SignitoOnEvents> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<Set<SignitoOnEvents>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSet", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        Set<SignitoOnEvents> out = new LinkedHashSet<SignitoOnEvents>( in.size() );
        cacheValue.registerValue(out);

        for ( SignitoOnEvents s : in ) {
            out.add( transf_toSignitoOnEvents(ctx, s) );
        }

        return out;
    }

    /**
     * Returns its argument as is, with no null check or cache lookup, because nothing new is built
     * for these values; a null element stays null.
     */
    protected SignitoOnEvents transf_toSignitoOnEvents(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, SignitoOnEvents in) {
        return in;
    }

    /**
     * Copies the header map: keys are kept, and each value list gets a new list through the String
     * list helper. A null value list maps to null under its key, and an empty value list maps to a
     * new empty list.
     */
    protected Map<String, List<String>> transf_toMap_withString(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, Map<String, List<String>> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<Map<String, List<String>>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toMap_withString", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        Map<String, List<String>> out = new LinkedHashMap<String, List<String>>();
        cacheValue.registerValue(out);

        for ( Map.Entry<String, List<String>> entry : in.entrySet() ) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            out.put( key, transf_toList_withString(ctx, value) );
        }

        return out;
    }

    /**
     * Copies a list of Strings into a new ArrayList sized to the source; elements, including
     * nulls, are added in order without transformation.
     */
    protected List<String> transf_toList_withString(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, List<String> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<List<String>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toList_withString", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        List<String> out = new ArrayList<String>( in.size() );
        cacheValue.registerValue(out);

        for ( String s : in ) {
            out.add( s );
        }

        return out;
    }

    /**
     * Clones the protocol settings. The allowed-visibility set is rebuilt, while final email
     * config, generate and strict visibility go from getter to setter directly.
     */
    protected DocumentGroupProtocolConfigDTO transf_toDocumentGroupProtocolConfigDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, DocumentGroupProtocolConfigDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<DocumentGroupProtocolConfigDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toDocumentGroupProtocolConfigDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        DocumentGroupProtocolConfigDTO out = new DocumentGroupProtocolConfigDTO();
        cacheValue.registerValue(out);

        out.setAllowedVisibilityForSigners( transf_toSet_withString(ctx, in.getAllowedVisibilityForSigners()));
        out.setFinalEmailConfig( in.getFinalEmailConfig());
        out.setGenerate( in.getGenerate());
        out.setStrictVisibility( in.getStrictVisibility());

        return out;
    }

    /**
     * Copies a set of Strings into a LinkedHashSet in source iteration order; since elements are
     * added unchanged, the copy holds the same members as the source.
     */
    protected Set<String> transf_toSet_withString(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, Set<String> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<Set<String>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSet_withString", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        Set<String> out = new LinkedHashSet<String>( in.size() );
        cacheValue.registerValue(out);

        for ( String s : in ) {
            out.add( s );
        }

        return out;
    }

    /**
     * Copies the reminder list in order, cloning each reminder and keeping null entries at their
     * positions.
     */
    protected List<DocumentGroupReminderDTO> transf_toList_withDocumentGroupReminderDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, List<DocumentGroupReminderDTO> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<List<DocumentGroupReminderDTO>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toList_withDocumentGroupReminderDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        List<DocumentGroupReminderDTO> out = new ArrayList<DocumentGroupReminderDTO>( in.size() );
        cacheValue.registerValue(out);

        for ( DocumentGroupReminderDTO s : in ) {
            out.add( transf_toDocumentGroupReminderDTO(ctx, s) );
        }

        return out;
    }

    /**
     * Clones one reminder; its date and sign rule index are carried over directly, so the index
     * still refers to the same position in the cloned sign rules list because that list keeps
     * source order.
     */
    protected DocumentGroupReminderDTO transf_toDocumentGroupReminderDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, DocumentGroupReminderDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<DocumentGroupReminderDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toDocumentGroupReminderDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        DocumentGroupReminderDTO out = new DocumentGroupReminderDTO();
        cacheValue.registerValue(out);

        out.setDate( in.getDate());
        out.setSignRuleIndex( in.getSignRuleIndex());

        return out;
    }

    /**
     * Copies the list of sign rule groups, preserving order so that positional references such as
     * reminder indexes keep pointing to the matching group.
     */
    protected List<SignRuleGroupDTO> transf_toList_withSignRuleGroupDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, List<SignRuleGroupDTO> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<List<SignRuleGroupDTO>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toList_withSignRuleGroupDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        List<SignRuleGroupDTO> out = new ArrayList<SignRuleGroupDTO>( in.size() );
        cacheValue.registerValue(out);

        for ( SignRuleGroupDTO s : in ) {
            out.add( transf_toSignRuleGroupDTO(ctx, s) );
        }

        return out;
    }

    /**
     * Clones one rule group: its rules list is rebuilt through the rule list helper and its
     * timeout is passed through.
     */
    protected SignRuleGroupDTO transf_toSignRuleGroupDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, SignRuleGroupDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<SignRuleGroupDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSignRuleGroupDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        SignRuleGroupDTO out = new SignRuleGroupDTO();
        cacheValue.registerValue(out);

        out.setRules( transf_toList_withSignRuleDTO(ctx, in.getRules()));
        out.setTimeout( in.getTimeout());

        return out;
    }

    /**
     * Copies a group's rule list in order, cloning each rule and keeping null entries as null.
     */
    protected List<SignRuleDTO> transf_toList_withSignRuleDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, List<SignRuleDTO> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<List<SignRuleDTO>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toList_withSignRuleDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        List<SignRuleDTO> out = new ArrayList<SignRuleDTO>( in.size() );
        cacheValue.registerValue(out);

        for ( SignRuleDTO s : in ) {
            out.add( transf_toSignRuleDTO(ctx, s) );
        }

        return out;
    }

    /**
     * Clones one sign rule. Document item id and signer id pass through as plain values, so they
     * still match the document items and the signer map keys of the copied group.
     */
    protected SignRuleDTO transf_toSignRuleDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, SignRuleDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<SignRuleDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSignRuleDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        SignRuleDTO out = new SignRuleDTO();
        cacheValue.registerValue(out);

        out.setDocItemId( in.getDocItemId());
        // Form fields and the signature field share one field helper and therefore one cache entry
        // per field object; if the signature field is also an element of form fields, both places
        // in the copy reference a single clone.
        out.setFormFields( transf_toList_withSignFieldConfigDTO(ctx, in.getFormFields()));
        // Plugin data is a file reference cloned through the shared file helper.
        out.setPluginData( transf_toFileDTO(ctx, in.getPluginData()));
        out.setSignatureField( transf_toSignFieldConfigDTO(ctx, in.getSignatureField()));
        out.setSignerId( in.getSignerId());
        out.setSignerValidation( transf_toSignerValidationConfigDTO(ctx, in.getSignerValidation()));
        // The technical signature request is rebuilt through the sign config data helper, which
        // clones its own nested files and form field map.
        out.setTechSignatureRequest( transf_toSignConfigDataDTO(ctx, in.getTechSignatureRequest()));

        return out;
    }

    /**
     * Copies the list of field configs in order through the single field helper, keeping null
     * elements at their positions.
     */
    protected List<SignFieldConfigDTO> transf_toList_withSignFieldConfigDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, List<SignFieldConfigDTO> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<List<SignFieldConfigDTO>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toList_withSignFieldConfigDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        List<SignFieldConfigDTO> out = new ArrayList<SignFieldConfigDTO>( in.size() );
        cacheValue.registerValue(out);

        for ( SignFieldConfigDTO s : in ) {
            out.add( transf_toSignFieldConfigDTO(ctx, s) );
        }

        return out;
    }

    /**
     * Clones one field config; id, label, placement, regex validation, required flag, time format
     * and type all go from getter to setter without further mapping.
     */
    protected SignFieldConfigDTO transf_toSignFieldConfigDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, SignFieldConfigDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<SignFieldConfigDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSignFieldConfigDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        SignFieldConfigDTO out = new SignFieldConfigDTO();
        cacheValue.registerValue(out);

        out.setFieldId( in.getFieldId());
        out.setFieldLabel( in.getFieldLabel());
        out.setFieldPlacement( in.getFieldPlacement());
        out.setFieldRegexValidation( in.getFieldRegexValidation());
        out.setRequired( in.getRequired());
        out.setTimeFormat( in.getTimeFormat());
        out.setType( in.getType());

        return out;
    }

    /**
     * Clones a file reference by copying its path and type. The helper is shared by plugin data,
     * identity card front and back, signer picture, background and logo, so if the logo and
     * background are the same source object, the copy holds one clone in both fields.
     */
    protected FileDTO transf_toFileDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, FileDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<FileDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toFileDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        FileDTO out = new FileDTO();
        cacheValue.registerValue(out);

        out.setPath( in.getPath());
        out.setType( in.getType());

        return out;
    }

    /**
     * Clones the signer validation settings; the flags pass through, and the card data map is
     * rebuilt through the shared String map helper.
     */
    protected SignerValidationConfigDTO transf_toSignerValidationConfigDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, SignerValidationConfigDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<SignerValidationConfigDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSignerValidationConfigDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        SignerValidationConfigDTO out = new SignerValidationConfigDTO();
        cacheValue.registerValue(out);

        out.setSaveDeviceInfo( in.getSaveDeviceInfo());
        out.setSaveGps( in.getSaveGps());
        out.setSaveIdentityCard( in.getSaveIdentityCard());
        out.setSaveSignerPicture( in.getSaveSignerPicture());
        out.setValidateCardData( transf_toMap_withString_withString(ctx, in.getValidateCardData()));
        out.setValidateCardPhoto( in.getValidateCardPhoto());
        out.setValidatePhoneNumber( in.getValidatePhoneNumber());

        return out;
    }

    /**
     * Clones sign config data: auto flag, sign type and template id pass through, while the form
     * field map and three file references are rebuilt through their helpers.
     */
    protected SignConfigDataDTO transf_toSignConfigDataDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, SignConfigDataDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<SignConfigDataDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSignConfigDataDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        SignConfigDataDTO out = new SignConfigDataDTO();
        cacheValue.registerValue(out);

        out.setAuto( in.getAuto());
        out.setFormFields( transf_toMap_withString_withString(ctx, in.getFormFields()));
        // Identity card back and front use the same file helper, so one source file object set in
        // both fields becomes one shared clone.
        out.setIdentityCardBack( transf_toFileDTO(ctx, in.getIdentityCardBack()));
        out.setIdentityCardFront( transf_toFileDTO(ctx, in.getIdentityCardFront()));
        out.setSignType( in.getSignType());
        out.setSignatureTemplateId( in.getSignatureTemplateId());
        out.setSignerPicture( transf_toFileDTO(ctx, in.getSignerPicture()));

        return out;
    }

    /**
     * Copies the signer map into a LinkedHashMap in source iteration order. Keys are reused as
     * they are; each value is cloned, and a null value stays null under its key.
     */
    protected Map<String, SignerDTO> transf_toMap_withString_withSignerDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, Map<String, SignerDTO> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<Map<String, SignerDTO>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toMap_withString_withSignerDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        Map<String, SignerDTO> out = new LinkedHashMap<String, SignerDTO>();
        cacheValue.registerValue(out);

        for ( Map.Entry<String, SignerDTO> entry : in.entrySet() ) {
            String key = entry.getKey();
            SignerDTO value = entry.getValue();
            out.put( key, transf_toSignerDTO(ctx, value) );
        }

        return out;
    }

    /**
     * Clones one signer. Communication settings and signing meta get new objects, while contact
     * details, language tag, note, edit permission and two-factor config pass through.
     */
    protected SignerDTO transf_toSignerDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, SignerDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<SignerDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSignerDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        SignerDTO out = new SignerDTO();
        cacheValue.registerValue(out);

        out.setAllowEdit( in.getAllowEdit());
        out.setCommunication( transf_toSignerCommunicationDTO(ctx, in.getCommunication()));
        out.setConfig2FA( in.getConfig2FA());
        out.setDisplayName( in.getDisplayName());
        out.setEmail( in.getEmail());
        out.setLanguageTag( in.getLanguageTag());
        out.setMeta( transf_toDocumentGroupSigningMetaDTO(ctx, in.getMeta()));
        out.setNote( in.getNote());
        out.setPhone( in.getPhone());

        return out;
    }

    /**
     * Clones a signer's communication settings by passing email, final-email and SMS values from
     * getter to setter.
     */
    protected SignerCommunicationDTO transf_toSignerCommunicationDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, SignerCommunicationDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<SignerCommunicationDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSignerCommunicationDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        SignerCommunicationDTO out = new SignerCommunicationDTO();
        cacheValue.registerValue(out);

        out.setEmail( in.getEmail());
        out.setSendFinalEmail( in.getSendFinalEmail());
        out.setSms( in.getSms());

        return out;
    }

    /**
     * Clones the signing counters; signed and total counts are copied as they are, with no check
     * that one is within the other.
     */
    protected DocumentGroupSigningMetaDTO transf_toDocumentGroupSigningMetaDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, DocumentGroupSigningMetaDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<DocumentGroupSigningMetaDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toDocumentGroupSigningMetaDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        DocumentGroupSigningMetaDTO out = new DocumentGroupSigningMetaDTO();
        cacheValue.registerValue(out);

        out.setSignaturesSigned( in.getSignaturesSigned());
        out.setSignaturesTotal( in.getSignaturesTotal());

        return out;
    }

    /**
     * Clones the workspace. Eight of its fields go through helpers that build new objects or
     * collections; the remaining fields, including ids, code, name, color, state and feature
     * flags, pass from getter to setter directly.
     */
    protected WorkspaceDTO transf_toWorkspaceDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, WorkspaceDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<WorkspaceDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toWorkspaceDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        WorkspaceDTO out = new WorkspaceDTO();
        cacheValue.registerValue(out);

        // Allowed languages get a new list with each locale entry cloned.
        out.setAllowedlanguages( transf_toList_withConfigAllowedLocaleDTO(ctx, in.getAllowedlanguages()));
        out.setCanMoveSignToOtherDevice( in.getCanMoveSignToOtherDevice());
        out.setCode( in.getCode());
        // Code strength is a map keyed by code generation type; keys are kept and each strength
        // entry is cloned.
        out.setCodeStrength( transf_toMap_withCodeGenerationTypeEnum_withCodeStrengthDTO(ctx, in.getCodeStrength()));
        out.setColor( in.getColor());
        out.setDefaultWorkspace( in.getDefaultWorkspace());
        out.setEmailFrom( transf_toEmailAddressDTO(ctx, in.getEmailFrom()));
        // Force-delete settings are a map keyed by document status; keys are kept and each delete
        // config is cloned.
        out.setForceDeleteSettings( transf_toMap_withDocumentStatusEnum_withDeleteConfig(ctx, in.getForceDeleteSettings()));
        out.setI18nConfig( transf_toConfigI18nDTO(ctx, in.getI18nConfig()));
        out.setId( in.getId());
        out.setMailEnabled( in.getMailEnabled());
        out.setName( in.getName());
        out.setSignSuccessRedirect( transf_toSignSuccessRedirect(ctx, in.getSignSuccessRedirect()));
        out.setSmsEnabled( in.getSmsEnabled());
        out.setState( in.getState());
        out.setSupportedSigningMethods( transf_toSignMethodsConfigDTO(ctx, in.getSupportedSigningMethods()));
        out.setTsaEnabled( in.getTsaEnabled());
        out.setVisualId( in.getVisualId());
        out.setVisualIdentity( transf_toVisualIdentityConfigDTO(ctx, in.getVisualIdentity()));
        out.setWorkspaceApiId( in.getWorkspaceApiId());
        out.setWorkspaceId( in.getWorkspaceId());

        return out;
    }

    /**
     * Copies the allowed locale list in order, cloning each entry and keeping null elements as
     * null.
     */
    protected List<ConfigAllowedLocaleDTO> transf_toList_withConfigAllowedLocaleDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, List<ConfigAllowedLocaleDTO> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<List<ConfigAllowedLocaleDTO>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toList_withConfigAllowedLocaleDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        List<ConfigAllowedLocaleDTO> out = new ArrayList<ConfigAllowedLocaleDTO>( in.size() );
        cacheValue.registerValue(out);

        for ( ConfigAllowedLocaleDTO s : in ) {
            out.add( transf_toConfigAllowedLocaleDTO(ctx, s) );
        }

        return out;
    }

    /**
     * Clones one locale entry; enabled flag, flag, language tag and name are passed through.
     */
    protected ConfigAllowedLocaleDTO transf_toConfigAllowedLocaleDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, ConfigAllowedLocaleDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<ConfigAllowedLocaleDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toConfigAllowedLocaleDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        ConfigAllowedLocaleDTO out = new ConfigAllowedLocaleDTO();
        cacheValue.registerValue(out);

        out.setEnabled( in.getEnabled());
        out.setFlag( in.getFlag());
        out.setLanguageTag( in.getLanguageTag());
        out.setName( in.getName());

        return out;
    }

    /**
     * Copies the code strength map into a LinkedHashMap in source iteration order. Enum keys are
     * put unchanged; two keys holding the same strength object end up holding the same clone.
     */
    protected Map<CodeGenerationTypeEnum, WorkspaceDTO.CodeStrengthDTO> transf_toMap_withCodeGenerationTypeEnum_withCodeStrengthDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, Map<CodeGenerationTypeEnum, WorkspaceDTO.CodeStrengthDTO> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<Map<CodeGenerationTypeEnum, WorkspaceDTO.CodeStrengthDTO>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toMap_withCodeGenerationTypeEnum_withCodeStrengthDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        Map<CodeGenerationTypeEnum, WorkspaceDTO.CodeStrengthDTO> out = new LinkedHashMap<CodeGenerationTypeEnum, WorkspaceDTO.CodeStrengthDTO>();
        cacheValue.registerValue(out);

        for ( Map.Entry<CodeGenerationTypeEnum, WorkspaceDTO.CodeStrengthDTO> entry : in.entrySet() ) {
            CodeGenerationTypeEnum key = entry.getKey();
            WorkspaceDTO.CodeStrengthDTO value = entry.getValue();
            out.put( key, transf_toCodeStrengthDTO(ctx, value) );
        }

        return out;
    }

    /**
     * Clones one code strength entry by copying grouping, length and type directly.
     */
    protected WorkspaceDTO.CodeStrengthDTO transf_toCodeStrengthDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, WorkspaceDTO.CodeStrengthDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<WorkspaceDTO.CodeStrengthDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toCodeStrengthDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        WorkspaceDTO.CodeStrengthDTO out = new WorkspaceDTO.CodeStrengthDTO();
        cacheValue.registerValue(out);

        out.setGrouping( in.getGrouping());
        out.setLength( in.getLength());
        out.setType( in.getType());

        return out;
    }

    /**
     * Clones the sender email address: display name and address pass through.
     */
    protected WorkspaceDTO.EmailAddressDTO transf_toEmailAddressDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, WorkspaceDTO.EmailAddressDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<WorkspaceDTO.EmailAddressDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toEmailAddressDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        WorkspaceDTO.EmailAddressDTO out = new WorkspaceDTO.EmailAddressDTO();
        cacheValue.registerValue(out);

        out.setDisplayName( in.getDisplayName());
        out.setEmail( in.getEmail());

        return out;
    }

    /**
     * Copies the delete-config map into a LinkedHashMap in source iteration order, reusing each
     * status key and cloning each value; a null value stays null.
     */
    protected Map<DocumentStatusEnum, WorkspaceDTO.DeleteConfig> transf_toMap_withDocumentStatusEnum_withDeleteConfig(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, Map<DocumentStatusEnum, WorkspaceDTO.DeleteConfig> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<Map<DocumentStatusEnum, WorkspaceDTO.DeleteConfig>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toMap_withDocumentStatusEnum_withDeleteConfig", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        Map<DocumentStatusEnum, WorkspaceDTO.DeleteConfig> out = new LinkedHashMap<DocumentStatusEnum, WorkspaceDTO.DeleteConfig>();
        cacheValue.registerValue(out);

        for ( Map.Entry<DocumentStatusEnum, WorkspaceDTO.DeleteConfig> entry : in.entrySet() ) {
            DocumentStatusEnum key = entry.getKey();
            WorkspaceDTO.DeleteConfig value = entry.getValue();
            out.put( key, transf_toDeleteConfig(ctx, value) );
        }

        return out;
    }

    /**
     * Clones one delete config; the allow flag, trash retention days and interval are copied as
     * they are.
     */
    protected WorkspaceDTO.DeleteConfig transf_toDeleteConfig(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, WorkspaceDTO.DeleteConfig in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<WorkspaceDTO.DeleteConfig> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toDeleteConfig", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        WorkspaceDTO.DeleteConfig out = new WorkspaceDTO.DeleteConfig();
        cacheValue.registerValue(out);

        out.setAllowToDelete( in.getAllowToDelete());
        out.setEmptyTrashDays( in.getEmptyTrashDays());
        out.setInterval( in.getInterval());

        return out;
    }

    /**
     * Clones the i18n settings, which carry only a locale tag.
     */
    protected ConfigI18nDTO transf_toConfigI18nDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, ConfigI18nDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<ConfigI18nDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toConfigI18nDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        ConfigI18nDTO out = new ConfigI18nDTO();
        cacheValue.registerValue(out);

        out.setLocaleTag( in.getLocaleTag());

        return out;
    }

    /**
     * Clones the redirect shown after a successful signing by copying its text and URL.
     */
    protected WorkspaceDTO.SignSuccessRedirect transf_toSignSuccessRedirect(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, WorkspaceDTO.SignSuccessRedirect in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<WorkspaceDTO.SignSuccessRedirect> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSignSuccessRedirect", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        WorkspaceDTO.SignSuccessRedirect out = new WorkspaceDTO.SignSuccessRedirect();
        cacheValue.registerValue(out);

        out.setText( in.getText());
        out.setUrl( in.getUrl());

        return out;
    }

    /**
     * Clones the signing method settings, whose single field is the method list rebuilt through
     * its own list helper.
     */
    protected SignMethodsConfigDTO transf_toSignMethodsConfigDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, SignMethodsConfigDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<SignMethodsConfigDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toSignMethodsConfigDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        SignMethodsConfigDTO out = new SignMethodsConfigDTO();
        cacheValue.registerValue(out);

        out.setSignMethods( transf_toList2(ctx, in.getSignMethods()));

        return out;
    }

    /**
     * Copies the list of signing methods into a new ArrayList in source order; each value passes
     * through the identity helper, so duplicates and nulls are kept as they appear.
     */
    protected List<SupportedSigningMethodEnum> transf_toList2(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, List<SupportedSigningMethodEnum> in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<List<SupportedSigningMethodEnum>> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toList2", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        List<SupportedSigningMethodEnum> out = new ArrayList<SupportedSigningMethodEnum>( in.size() );
        cacheValue.registerValue(out);

        for ( SupportedSigningMethodEnum s : in ) {
            out.add( transf_toSupportedSigningMethodEnum(ctx, s) );
        }

        return out;
    }

    /**
     * Returns the signing method value unchanged, without null check or cache lookup, since no new
     * object is needed.
     */
    protected SupportedSigningMethodEnum transf_toSupportedSigningMethodEnum(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, SupportedSigningMethodEnum in) {
        return in;
    }

    /**
     * Clones the visual identity settings; the error message passes through, while background and
     * logo go through the shared file helper.
     */
    protected VisualIdentityConfigDTO transf_toVisualIdentityConfigDTO(@Context(value = "#JAM#ctx") MapperRunCtxData ctx, VisualIdentityConfigDTO in) {
        if ( in == null ) {
            return null;
        }

        InstanceCacheValue<VisualIdentityConfigDTO> cacheValue = ctx.getInstanceCache()
                .getCacheValues("transf_toVisualIdentityConfigDTO", in);
        if (cacheValue.isRegisteredAnyValue()) {
            return cacheValue.getValue();
        }

        VisualIdentityConfigDTO out = new VisualIdentityConfigDTO();
        cacheValue.registerValue(out);

        // Background and logo share the file helper's cache entry, so the same source file object
        // used for both becomes a single clone referenced from both fields.
        out.setBackground( transf_toFileDTO(ctx, in.getBackground()));
        out.setLogo( transf_toFileDTO(ctx, in.getLogo()));
        out.setUnavailableErrorMessage( in.getUnavailableErrorMessage());

        return out;
    }
}
