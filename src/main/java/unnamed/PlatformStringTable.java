/*
 * Holds the game's interface texts in static fields and fills them with Vietnamese through
 * initVietnamese. That method assigns plain strings first and then builds arrays, several of which
 * copy single fields set earlier in the same call, so moving an array line above the field it
 * reads would put null into that array. Many texts are fragments meant to be joined with names or
 * numbers, carry # (sometimes also % or !) markers, or begin with c# colour tags. validateState
 * checks GameClient state inside a catch-all. applyIosReplacements rewrites a text on iOS using
 * the parallel arrays emptyStringList and replacements.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Display texts kept as public static fields. Every field stays null until an initializer such as
 * initVietnamese assigns it, so reading one earlier gives null rather than a text. Each call
 * reassigns every field it covers, and array fields get freshly built arrays. A reference taken
 * before a second call still points at the old array.
 *
 * Static holder for shared strings and string arrays; there is no instance state. Every field
 * starts as null until something assigns it, so readers must not run before the fields are filled
 * in.
 *
 * Shared static text entries and text lists.
 */
public class PlatformStringTable {
    /**
     * initVietnamese sets this to a word followed by a colon and a space, so a rank value can be
     * appended directly with no separator of its own.
     */
    public static String rankingLabel;
    /**
     * initVietnamese fills all three entries with the same word, so every index from 0 to 2 gives
     * equal text; each entry is still its own element and can be changed alone.
     */
    public static String[] columnLabels;
    public static String lost;
    public static String skillNotReady;
    public static String noTitle;
    public static String awayStatus;
    /**
     * Holds a short exclamation that initVietnamese sets near the end of its body; effectEndText
     * is the matching completion exclamation set on the next line there.
     */
    public static String effectWarningText;
    public static String effectEndText;
    /**
     * initVietnamese builds this as a one-entry array that copies characterTabs[2] when the array
     * is made. It must therefore run after characterTabs is filled. Replacing characterTabs later
     * does not change it, because the element was copied and not linked.
     */
    public static String[] statTabLabels;
    public static String helpButtonLabel;
    public static String secondCacheLabel;
    public static String valueLabel;
    public static String maxLevelText;
    public static String menuText;
    public static String emptyDetailText;
    public static String firstFallbackLabel;
    public static String lockedText;
    public static String pkText;
    /**
     * initVietnamese gives six tab titles in this order: daily online, seven-day online, level-up,
     * achievements, daily spending and weekly spending. Indexes 4 and 5 are the two spending tabs.
     */
    public static String[] eventTabs;
    /**
     * initVietnamese sets a one-entry array, so only index 0 is valid.
     */
    public static String[] voteNames;
    /**
     * The value ends with a colon and a space so a date or time text can follow it directly.
     */
    public static String deadlinePrefix;
    public static String hideOtherPlayersLabel;
    public static String steamLoginLabel;
    public static String refineRandomNote;
    public static String announcementLabel;
    public static String clothesLabel;
    public static String needWord;
    public static String goldToBuyLabel;
    public static String ownedLabel2;
    public static String smallActivityPotion;
    public static String chooseAccessoryType;
    public static String mediumActivityPotion;
    /**
     * initVietnamese fills this with eight empty strings rather than nulls, so any index from 0 to
     * 7 yields a non-null String of length zero.
     */
    public static String[] blankSlots;
    public static String arenaLabel;
    /**
     * The middle piece of a three-part buy question. It opens with the single quote that closes
     * the one confirmBuyPrefix opens, then introduces the price; confirmBuySuffix ends the
     * sentence.
     */
    public static String withPricePrefix;
    public static String socketSuccessMsg;
    public static String makeFriendLabel;
    public static String freePlayNoteLine3;
    public static String invalidInfoMsg;
    public static String ratePerGoldHeader;
    public static String mizukageTokenName;
    public static String useWillReceiveText;
    /**
     * Shares its text with accumulatedText; they are separate fields, so changing one leaves the
     * other as it was.
     */
    public static String accumulatedPrefix;
    public static String completedLabel;
    /**
     * Three tab titles: activities, announcements and handbook.
     */
    public static String[] guideTabs;
    /**
     * Five entries. Index 0 is the word for "none yet", and indexes 1 to 4 are item names, so a
     * caller using index 0 as a "nothing owned" state gets a readable label.
     */
    public static String[] mysticWeapons;
    /**
     * A full sentence saying no item discount event is running yet; it carries no marker and needs
     * no joining.
     */
    public static String noDiscountEventMsg;
    /**
     * Starts with a space and ends with a full stop, so it goes right after a player name to form
     * a complete "has sent a friend request" sentence.
     */
    public static String friendRequestSentSuffix;
    public static String questPrefix;
    public static String waitMomentMsg;
    public static String costumeLockWarning;
    /**
     * Begins with a space and has no trailing one, so a number placed before it reads as "N giây"
     * (N seconds) with the separator already supplied.
     */
    public static String secondsWordSpaced;
    /**
     * Completes a draw sentence. With andWord between two names, "A" + andWord + "B" + this value
     * reads "A và B đã tỷ võ hòa nhau." (A and B drew their duel).
     */
    public static String duelDrawSuffix;
    public static String onlineResetNote;
    /**
     * Assigned a question costing 30,000 silver for a 15% monster-kill experience bonus;
     * redFlagWarning is the same question with 50,000 silver and 25%.
     */
    public static String greenFlagWarning;
    public static String menuLabel;
    public static String refineTitle;
    public static String characterLabel;
    /**
     * Nine categories whose order follows the shop and crafting features: food, cloak, outer wear,
     * chest, enhance, crystal socketing, costume combining, seal boosting and refining.
     */
    public static String[] itemCategories;
    public static String onlineTodayText;
    public static String overflowSellWarning;
    public static String woundedMsg;
    public static String totalLabel;
    public static String invoiceLabel;
    /**
     * Holds one two-word label split into two entries, "Bí" and "kíp", so each half can be placed
     * on its own.
     */
    public static String[] secretArtLabel;
    public static String unluckyMsg;
    public static String currentStockText;
    public static String orMountLabel;
    public static String createClanLabel;
    public static String tradeLabel;
    public static String firstTopupLabel;
    public static String lockedSilverAmountHeader;
    /**
     * Holds the lower-case word for lose; loseText holds the capitalised form and winWord /
     * winText follow the same split.
     */
    public static String loseWord;
    public static String helloLabel;
    public static String mediumGoldItem;
    public static String disbandLabel;
    public static String expelLabel;
    /**
     * Paired with youWereWord: youWereWord + name + this value reads as "you were gravely wounded
     * by" that name. woundedMsg is the stand-alone form with no attacker.
     */
    public static String woundedSuffix;
    public static String accountLabel;
    public static String freePlayNoteLine2;
    public static String largeCrystalMsg;
    public static String contributeFundLabel;
    /**
     * Four tabs: top race, event, weekly top and reward.
     */
    public static String[] rankingTabs;
    /**
     * Two short words, one for "near" and one for "time up"; which one is shown is left to the
     * caller.
     */
    public static String[] nearOrEndedLabels;
    public static String enterSilverText;
    public static String autoSupportLabel;
    /**
     * Index 0 is the word for area and indexes 1 and 2 are the parenthesised crowded and full
     * marks. Neither mark starts with a space, so the caller supplies the gap after the area text.
     */
    public static String[] zoneStatusLabels;
    public static String transferSuccessMsg;
    public static String maxStoneMsg;
    public static String enterSearchNameHint;
    public static String goldWord;
    public static String autoConnectingMsg;
    public static String refineSplitWarning;
    public static String currentAmountLabel;
    public static String securityLabel;
    public static String lockedSilverSuffix;
    public static String territoryExpNote;
    public static String leaveGroupLabel;
    public static String winLabel;
    public static String reloadDataWarning;
    public static String createNewLabel;
    public static String sendMailLabel;
    public static String securityCodeLabel;
    public static String accumulateHeader;
    /**
     * Five tab titles. Indexes 3 and 4 hold the same text, so a screen telling those two tabs
     * apart cannot do so by their labels.
     */
    public static String[] topupTabs;
    public static String needGearAndStoneMsg;
    /**
     * Six shop zones: gold, locked gold, silver, clan, cheap and promotion.
     */
    public static String[] shopZones;
    public static String territoryCountText;
    public static String waitPrefix;
    public static String newestLabel;
    public static String splitAllLabel;
    public static String linhChiTimeText;
    public static String listLabel;
    public static String receiveButton;
    public static String changeElementLabel;
    public static String sortByLabel;
    public static String inviteGroupLabel;
    public static String upgradeSkillNote;
    public static String notEnoughBudgetMsg;
    public static String rankGiftLabel;
    public static String oneGoldEquals;
    public static String groupChatLabel;
    public static String silverOrText;
    /**
     * Index 0 and 1 are the old and new price prefixes and end in a space. Index 2 contains a #
     * marker for the remaining purchase count. Index 3 is the sold-out word.
     */
    public static String[] priceLabels;
    public static String feeLabel;
    public static String winWord;
    public static String topupAccumulateLabel;
    public static String takeOutLabel;
    public static String needCountPrefix;
    public static String sellerLabel;
    /**
     * Three tabs: knight card, noble card, and gifts for all.
     */
    public static String[] cardTabs;
    public static String leaveClanLabel;
    public static String characterPrefix;
    public static String virtualKeyboardLabel;
    public static String chooseTsuchikageGearMsg;
    public static String chooseMizukageGearMsg;
    public static String activityWord;
    public static String levelPrefix;
    public static String endPrefix;
    /**
     * Ten forge tabs. Index 0 is stone combining and index 9 is refining; enhanceOptions,
     * enhanceOptions2 and costumeOptions hold shorter, differently ordered lists drawn from the
     * same set of actions.
     */
    public static String[] gemActionTabs;
    public static String notFoundInAreaMsg;
    public static String pressLabel;
    /**
     * Five character tabs. Index 2 (the potential tab) is copied into statTabLabels, so renaming
     * that entry here changes what statTabLabels receives on the next initVietnamese call.
     */
    public static String[] characterTabs;
    public static String accumulateLabel;
    public static String daySpaced;
    public static String questLevelRequirement;
    public static String restoreBeastLabel;
    public static String needGearAndCrystalMsg;
    public static String ongoingStatus;
    public static String upgradeLabel;
    public static String removeLabel;
    /**
     * Four tabs. Index 3 contains a newline, so that label spans two lines when drawn as-is.
     */
    public static String[] rankTabs;
    public static String decreaseMatchLabel;
    public static String chooseItemToSellMsg;
    public static String beltLabel;
    public static String micNotReadyRestartMsg;
    public static String notEnoughMpMsg;
    /**
     * Five clan tabs: information, members, items, skills and log.
     */
    public static String[] clanMenuTabs;
    public static String refundPrefix;
    public static String remainingWord;
    public static String kazekageTokenName;
    public static String discountPriceLabel;
    public static String lowQualityImageLabel;
    public static String viewInfoLabel;
    /**
     * initVietnamese sets this to a zero-length array, so a loop over it does nothing and reading
     * index 0 throws ArrayIndexOutOfBoundsException.
     */
    public static String[] vipRewardNames;
    public static String notEnoughSilverToTransferMsg;
    public static String idleSupportLabel;
    public static String saveAutoUnlockLabel;
    public static String cannotDeleteAttachedMailMsg;
    public static String secretArtTierNote;
    public static String zoneBoardLabel;
    public static String invalidUseCountMsg;
    /**
     * Two tabs: treasure chest and crafting.
     */
    public static String[] craftTabs;
    public static String enterContentHint;
    public static String betSilverLabel;
    public static String privateChatLabel;
    public static String itemNameHeader;
    public static String skillPointNote;
    public static String tradeSlotFullMsg;
    public static String sellNotOpenMsg;
    public static String useLabel;
    public static String zoneColorLegend;
    public static String goToLabel;
    public static String applyClanLabel;
    /**
     * Five ranking tabs. The first four are weekly and the last is monthly, which is marked in
     * each label's parentheses.
     */
    public static String[] weeklyRankTabs;
    public static String levelHashSuffix;
    public static String completedPrefix;
    public static String disconnectedMsg;
    public static String chooseServerLabel;
    public static String reminderLabel;
    public static String confirmLabel;
    public static String pleaseWaitLabel;
    public static String connectFailMsg;
    public static String receivedLabel;
    public static String messageTitle;
    public static String chatChannelHint;
    public static String defaultLabel;
    public static String autoLootOnMsg;
    public static String autoLootOffMsg;
    public static String bagLabel;
    public static String windowTitle;
    public static String firstLabelText;
    public static String secondLabelText;
    public static String offText;
    /**
     * Three states: off, on, and "currently on". offText holds the same text as index 0 but is a
     * separate field.
     */
    public static String[] onOffTexts;
    public static String discardLabel;
    public static String splitLabel;
    public static String sortLabel;
    public static String destroyLabel;
    public static String classLabel;
    public static String rewardLabel;
    public static String replyLabel;
    public static String deleteButton;
    public static String inboxLabel;
    public static String sendMailTab;
    public static String questTab;
    public static String clanTab;
    public static String friendTab;
    public static String reportTab;
    public static String equipTab;
    public static String trialLabel;
    public static String chooseArmorTypeMsg;
    public static String autoAttackLabel;
    public static String autoPathLabel;
    public static String triplePrizeNote;
    public static String enterGameLabel;
    public static String welfarePackPrefix;
    public static String doubleStarNote;
    public static String tripleStarNote;
    public static String eventLabel;
    public static String infoLabel;
    public static String viewLower;
    public static String backLabel;
    public static String enterCharNameHint;
    public static String levelWord;
    public static String confirmCodeLabel;
    public static String otherCodeLabel;
    public static String chooseRealmLabel;
    public static String weaponTab;
    public static String outfitTab;
    public static String priceLabel;
    public static String sellLabel;
    public static String buyLabel;
    public static String quantityLabel;
    public static String ownedAmountLabel;
    public static String bracerLabel;
    public static String pantsLabel;
    public static String shoesLabel;
    public static String weaponLabel;
    public static String necklaceLabel;
    public static String ringLabel;
    public static String pendantLabel;
    public static String badgeLabel;
    public static String petLabel;
    public static String sealLabel;
    public static String secretArtOption;
    public static String insufficientMsg;
    public static String sellConfirmMsg;
    public static String agreeLabel;
    public static String redFlagWarning;
    public static String equipLockWarning;
    public static String storeLabel;
    public static String elementLabel;
    public static String chestLabel;
    public static String usageLabel;
    public static String placeInStoneMsg;
    public static String successRateText;
    public static String silverCostText;
    public static String lockedSilverCostText;
    public static String silverBudgetWord;
    public static String placeElementMsg;
    public static String chooseFormLabel;
    public static String placeSplitMsg;
    public static String lockedSilverGainText;
    public static String transferLabel;
    public static String placeTransferMsg;
    public static String placeCombineMsg;
    public static String combineLabel;
    public static String chooseLabel;
    public static String stoneFullMsg;
    public static String combineToLevelText;
    public static String insuranceLabel;
    public static String needTwoStonesMsg;
    public static String lockAfterCombineMsg;
    public static String useSilverLabel;
    public static String useLockedSilverLabel;
    public static String stoneTransferLabel;
    public static String crystalFullMsg;
    public static String shopLabel;
    public static String marketLabel;
    public static String announceLabel;
    public static String transferSilverLabel;
    public static String enterTransferSilverText;
    public static String lockLabel;
    public static String waitSecondsLabel;
    public static String settingsLabel;
    public static String lockAfterBackupMsg;
    public static String squadLabel;
    public static String expWord;
    public static String systemLabel;
    public static String claimLabel;
    public static String bgMusicLabel;
    public static String soundEffectLabel;
    public static String greenChestMsg;
    public static String goldTopupLabel;
    public static String shortcutLabel;
    public static String noGroupInAreaMsg;
    public static String topupRateTableText;
    public static String reportErrorLabel;
    public static String contentLabel;
    public static String secretArtTrainLabel;
    public static String systemKeyboardLabel;
    public static String hideEffectLabel;
    public static String optimizeColorLabel;
    public static String enterFriendNameText;
    public static String rankingBoardLabel;
    public static String rankLabel;
    public static String nameLabel;
    public static String equipAndMixMsg;
    public static String daVillageLabel;
    public static String laVillageLabel;
    public static String level10FeatureMsg;
    public static String lockedSilverPriceHint;
    public static String sellWithAmountLabel;
    public static String commissionLabel;
    public static String lockedSilverWord;
    public static String consumeLabel;
    public static String goldSuffix;
    public static String receiveChestLabel;
    public static String startLabel;
    public static String nextLabel;
    public static String chestRewardLabel;
    public static String rewardPrefix;
    public static String orActivityText;
    public static String orShellText;
    public static String orCrystalText;
    public static String orText;
    public static String goldWordSpaced;
    public static String exchangeLabel;
    public static String deductedMsg;
    public static String noFightRecordMsg;
    public static String maxCharsMsg;
    public static String pleaseWaitMomentMsg;
    public static String addLabel;
    public static String cancelLabel;
    public static String hideInfoFromPlayers;
    public static String craftLabel;
    public static String supportRangeLabel;
    public static String notLearnedSuffix;
    public static String maxLevelReachedMsg;
    public static String currentLevelLabel;
    public static String nextLevelLabel;
    public static String viewInfoTextLabel;
    public static String pointSuffix;
    public static String guideLabel;
    public static String hpPrefix;
    public static String mpPrefix;
    public static String hiddenSkillInfo;
    public static String craftLevelPrefix;
    public static String craftExpPrefix;
    public static String activityPointSuffix;
    public static String inspectLabel;
    public static String levelLower;
    public static String placeSplitCrystalMsg;
    public static String pkLevelText;
    public static String clanPrefix;
    public static String memberLabel;
    public static String leaderLabel;
    public static String deputyLabel;
    public static String elderLabel;
    public static String titlePrefix;
    public static String noClanText;
    public static String systemTabLabel;
    public static String showAllLabel;
    public static String noticeLabel;
    public static String reminderTitle;
    public static String deleteAllMailPrefix;
    public static String deleteAllMailSuffix;
    public static String friendLabel;
    public static String teamLabel;
    public static String spinNextLabel;
    public static String claimRewardLabel;
    public static String spinCountText;
    public static String accumulatedText;
    public static String accumulateLevelText;
    public static String clanLabel;
    public static String leaveClanConfirm;
    public static String expelConfirmPrefix;
    public static String expelConfirmSuffix;
    public static String removeOfficerLabel;
    public static String appointDeputyLabel;
    public static String appointElderLabel;
    public static String salaryLabel;
    public static String unmuteLabel;
    public static String muteLabel;
    public static String sendMailButton;
    public static String withdrawFundLabel;
    public static String clanWeeklyContribText;
    public static String clanContribText;
    public static String clanNameText;
    public static String levelText;
    public static String expText;
    public static String notReachedText;
    public static String metRequirementText;
    public static String memberCountText;
    public static String clanSilverText;
    public static String shopOpenCountText;
    public static String foundedDateText;
    public static String bacSuffix;
    public static String gameErrorLabel;
    public static String cardErrorLabel;
    public static String formLabel;
    public static String titleLabel;
    public static String transferNote2;
    public static String transferNote3;
    public static String transferNote4;
    public static String enhancedGearMsg;
    public static String unenhancedGearMsg;
    public static String stoneTransferredMsg;
    public static String transferredEnhancedMsg;
    public static String transferDifferentTypeMsg;
    public static String transferSameLevelMsg;
    public static String highTierStoneNote;
    public static String midTierStoneNote;
    public static String lockAfterTransferMsg;
    public static String reviveCostMsg;
    public static String youWereWord;
    public static String chooseActionMsg;
    public static String retryLabel;
    public static String quitGameLabel;
    public static String secretArtNote;
    public static String feeNote;
    public static String downloadLabel;
    public static String versionLabel;
    public static String tryTransportLabel;
    public static String dodgeLabel;
    public static String expShort;
    public static String bacShort;
    public static String lockedBacShort;
    public static String goldShort;
    public static String lockedGoldShort;
    public static String sendSellLabel;
    public static String purchaseLabel;
    public static String cancelTradeLabel;
    public static String lockedBacTradeTitle;
    public static String sttLabel;
    public static String giftLabel;
    public static String enterGiftCodeLabel;
    public static String invalidInputMsg;
    public static String remainingPrefix;
    public static String redChestMsg;
    public static String invalidValueMsg;
    public static String streetSellLabel;
    public static String distributeLabel;
    public static String validUntilLabel;
    public static String classPrefix;
    public static String requireLevelLabel;
    public static String requirePrefix;
    public static String requireSideLabel;
    public static String requireGenderLabel;
    public static String elementPrefix;
    public static String lockedStatus;
    public static String unlockedStatus;
    public static String canRefineText;
    public static String canStackText;
    public static String buyPriceLabel;
    public static String sellPriceLabel;
    public static String trainLevelLabel;
    public static String enhanceLevelLabel;
    public static String hiddenLabel;
    public static String treasureLocationLabel;
    public static String positionLabel;
    public static String appraiseLabel;
    public static String reserveLabel;
    public static String confirmDiscardPrefix;
    public static String secretArtFullMsg;
    public static String buyConfirmPrefix;
    public static String bagFullMsg;
    public static String backUpper;
    public static String doneUpper;
    public static String clanNameLabel;
    public static String onlineOnlyLabel;
    public static String populationText;
    public static String inviteFriendSuffix;
    public static String receiveFriendReqLabel;
    public static String declineLabel;
    public static String deleteFriendLabel;
    public static String deleteEnemyLabel;
    public static String subjectLabel;
    public static String senderLabel;
    public static String attachmentLabel;
    public static String deleteMailConfirmMsg;
    public static String emptySubjectText;
    public static String sendLabel;
    public static String recipientLabel;
    public static String itemLabel;
    public static String openBagHintMsg;
    public static String enterRecipientHint;
    public static String sendLimitMsg;
    public static String wrongSubjectMsg;
    public static String wrongRecipientMsg;
    public static String selectAllLabel;
    public static String deselectLabel;
    public static String deleteReadLabel;
    public static String stillPrefix;
    public static String hasAttachmentWord;
    public static String claimBeforeDeleteMsg;
    public static String noMailToDeleteMsg;
    public static String questWord;
    public static String enterSubjectHint;
    public static String areaPrefix;
    public static String boundToHotkeyMsg;
    public static String vote;
    public static String huntLabel;
    public static String inviteClanLabel;
    public static String npcListLabel;
    public static String enterClanNameText;
    public static String enterChallengeNameText;
    public static String enterBetPrompt;
    public static String allSpareEquipUsedMsg;
    public static String itemSentToSellMsg;
    public static String mailSentOkMsg;
    public static String tradeInviteQuestion;
    public static String tradeSuccessMsg;
    public static String autoUseHpMsg;
    public static String levelNotEnoughMsg;
    public static String clanWord;
    public static String maxSocketTypesText;
    public static String expandSocketTypeMsg;
    public static String expandLimitMsg;
    public static String expandedSocketTypesText;
    public static String expandedLabel;
    public static String containsEnhancedStoneMsg;
    public static String clanInviteQuestion;
    public static String duelInviteQuestion;
    public static String offlineTimeText;
    public static String expGainedText;
    public static String linhChiExpNote;
    public static String duelArenaInviteQuestion;
    public static String levelWithSpace;
    public static String welfareWithSpace;
    public static String isWithSpace;
    public static String clanOfSpace;
    public static String joinClanQuestion;
    public static String startDuelSuffix;
    public static String enableHuntPrefix;
    public static String huntStartedSuffix;
    public static String huntCancelledMsg;
    public static String cancelHuntSuffix;
    public static String andWord;
    public static String duelWonText;
    public static String clanJoinRequestQuestion;
    public static String infoPotentialHint;
    public static String infoSkillHint;
    public static String priceWord;
    public static String itemTypeLabel;
    public static String samePriceLabel;
    public static String sellerNameLabel;
    public static String searchByLabel;
    public static String sellPriceColon;
    public static String timeLabel;
    public static String feeShortLabel;
    public static String sellerPriceHeader;
    public static String itemOnSaleLabel;
    public static String timeHeaderLabel;
    public static String buyButton;
    public static String invalidSellPriceMsg;
    public static String notEnoughFeeMsg;
    public static String listingFeeMsg;
    public static String notEnoughSilverBuyMsg;
    public static String confirmBuyPrefix;
    public static String confirmBuySuffix;
    public static String eliteLabel;
    public static String commandLabel;
    public static String smallGoldChestMsg;
    public static String leadSuffix;
    public static String clanWordSuffix;
    public static String levelEnglish;
    public static String enterGoldEvenOnlyMsg;
    public static String ownedText;
    public static String highQualityImageLabel;
    public static String mediumQualityImageLabel;
    public static String veryLowQualityImageLabel;
    public static String changeImageQualityMsg;
    public static String chooseImageQualityHint;
    public static String chooseSuitableQualityNote;
    public static String salaryRecipientLabel;
    public static String enterSalaryLabel;
    public static String invalidInfoWarn;
    public static String exitGameConfirmMsg;
    public static String budgetLabel;
    public static String enterBacLabel;
    public static String invalidInfoNote;
    public static String receiveLabel;
    public static String cancelWord;
    public static String splitItemLabel;
    public static String splitEnhancedMsg;
    public static String placeEnhancedMsg;
    public static String splitResetWarning;
    public static String itemToDeliverLabel;
    public static String mainLabel;
    public static String findPrefix;
    public static String questDoneMsg;
    public static String toReceiveQuestSuffix;
    public static String weeklyPrefix;
    public static String splitPotionCostText;
    public static String toClaimSuffix;
    public static String cancelQuestLabel;
    public static String allQuestDoneMsg;
    public static String noteFindPrefix;
    public static String questLevelNote;
    public static String noteDonePrefix;
    public static String cancelQuestConfirmMsg;
    public static String questRewardLabel;
    public static String lockClanLabel;
    public static String autoJoinClanLabel;
    public static String searchLabel;
    public static String createClanButton;
    public static String leaderTitle;
    public static String fullSuffix;
    public static String membersSuffix;
    public static String transferLeaderLabel;
    public static String leaveClanButton;
    public static String applyClanButton;
    public static String enterBroadcastMsg;
    public static String levelUpLabel;
    public static String drawLabel;
    public static String winText;
    public static String loseText;
    public static String levelLabelCap;
    public static String nameHeader;
    public static String welfareLabel;
    public static String attendanceLabel;
    public static String trainingLabel;
    public static String classHeader;
    public static String clanHeader;
    public static String lockedBacSuffix;
    public static String needPrefixWord;
    public static String maxEnhancedMsg;
    public static String enhanceSuccessMsg;
    public static String gearUpgradedMsg;
    public static String enhanceFailMsg;
    public static String gearUnchangedNote;
    public static String gearDowngradedMsg;
    public static String placeToEnhanceMsg;
    public static String enhanceChanceNote;
    public static String notEnoughLockedSilverMsg;
    public static String upgradeSuccessMsg;
    public static String placeElementCrystalMsg;
    public static String maxStatsMsg;
    public static String trainWord;
    public static String placeSecretArtMsg;
    public static String trainedSecretArtMsg;
    public static String needTwoOtherSecretArtsMsg;
    public static String secretArtMaxMsg;
    public static String confirmTrainSecretArt;
    public static String autoSelectLabel;
    public static String dayPrefix;
    public static String hourPrefix;
    public static String minuteWord;
    public static String hourWord;
    public static String secondWord;
    public static String battleLabel;
    public static String battleTimeText;
    public static String remainingSuffix;
    public static String chooseTopupLevelMsg;
    public static String increaseMatchLabel;
    public static String topupPointsNote;
    public static String largeGoldItem;
    public static String equipLevel40Msg;
    public static String equipLevel40MsgArmor;
    public static String myobokuTokenName;
    public static String smallBambooRemoveMsg;
    public static String tsuchikageTokenName;
    public static String chooseCrystalSwapMsg;
    public static String freePlayTimeText;
    public static String paidPlayTimeText;
    public static String dailyGiftLevelNote;
    public static String chooseKazekageGearMsg;
    public static String chooseHienNhanGearMsg;
    public static String chooseTsuchikageGearAlt;
    public static String trainedSuccessText;
    public static String addSlotLabel;
    public static String topupTableLabel;
    public static String notYetText;
    public static String helloSuffix;
    public static String expandBagCostMsg;
    public static String emailLabel;
    public static String clientVersionLabel;
    public static String matchmakingLabel;
    public static String huntName;
    public static String joinClanRequestMsg;
    public static String changeTokenLabel;
    public static String chooseKazekageGearAlt;
    public static String chooseMizukageGearAlt;
    public static String chooseHienNhanGearAlt;
    public static String needGoldLabel;
    public static String chooseElementLabel;
    public static String supportUseLabel;
    public static String subLabel;
    public static String titleByFeatherText;
    public static String permanentLabel;
    public static String removeLeftFriendMsg;
    public static String blessingLabel;
    public static String heroesOriginTitle;
    public static String nominateLabel;
    public static String dropItemMsg;
    public static String optimizeLabel;
    public static String chooseServerUpper;
    public static String onlineStreakText;
    public static String levelNowLabel;
    public static String totalTopupText;
    public static String topupTodayText;
    public static String spentTodayText;
    public static String spentWeekText;
    public static String maxLevelDoneText;
    public static String socketWord;
    public static String useMoreCostMsg;
    public static String totalRankText;
    public static String rankRewardNote;
    public static String expandLabel;
    public static String level40ExpandNote;
    public static String secondExpandNote;
    public static String dailyTaskLabel;
    public static String openLabel;
    public static String unlockSkillCostMsg;
    public static String clanLevelSkillMsg;
    public static String classLevelNote;
    public static String switchAccountQuestion;
    public static String enterLabel;
    public static String enterShort;
    public static String useItemLabel;
    public static String maintainLabel;
    public static String okLabel;
    public static String chooseEquipAndStoneMsg;
    public static String npcNotFoundMsg;
    public static String tsunadeNearbyMsg;
    public static String summonNotFoundMsg;
    public static String summonNearbyMsg;
    public static String titleLabelHeader;
    public static String chooseStoneToCombineMsg;
    public static String chooseEquipAndSocketMsg;
    public static String chooseItemToEnhanceMsg;
    public static String chooseItemToSplitMsg;
    public static String topRaceClosedMsg;
    public static String rankUnlockMsg;
    public static String topupGiftLabel;
    public static String investLabel;
    public static String topupStreakText;
    public static String eventEndedMsg;
    public static String topupOnceText;
    public static String topupRewardNote;
    public static String detailLabel;
    public static String highestRankText;
    public static String spinCountLabel;
    public static String prizeLabel;
    public static String spinRateSuffix;
    public static String noblePrizeMsg;
    public static String heroPrizeMsg;
    public static String totalInvestText;
    public static String investRewardNote;
    public static String boughtLabel;
    public static String rankRewardDetailText;
    public static String spinEventDetailText;
    public static String upcomingStatus;
    public static String endedStatus;
    public static String startPrefix;
    public static String utilityLabel;
    public static String premiumPrizeNote;
    public static String largeSilverIngot;
    public static String largeActivityPotion;
    public static String smallCrystalMsg;
    public static String mediumCrystalMsg;
    public static String energyPrefix;
    public static String closeLabel;
    public static String followLabel;
    public static String chatCostNote;
    public static String placeTwoCostumesMsg;
    public static String chooseCostumeToCombineMsg;
    public static String combineFeeText;
    public static String combineSuccessMsg;
    public static String chooseCostumeThenMsg;
    public static String defaultButtonNote;
    public static String placeCostumeSplitMsg;
    public static String costumeSplitResetMsg;
    public static String chooseCostumeToSplitMsg;
    public static String costumeSlotFullMsg;
    public static String splitSuccessMsg;
    public static String onlyCombinedCostumeMsg;
    public static String extraSellTaxNote;
    public static String afterSellLabel;
    public static String invalidKeyMsg;
    public static String itemLevelLabel;
    public static String pointLabel;
    public static String autoCombineLabel;
    public static String autoCombineNote;
    public static String clearBagNote;
    public static String directTypingLabel;
    public static String quantityPrefix;
    public static String sealWord;
    public static String luckLabel;
    public static String mailLimitNote;
    public static String viewBattleLabel;
    public static String lostOnMoveNote;
    public static String fiveKageNote;
    public static String useThisWeekNote;
    public static String lockedLabel;
    public static String eventItemLabel;
    public static String npcListTitle;
    public static String needLockedSilverText;
    public static String noOptionSelectedMsg;
    public static String clearLabel;
    public static String registerAccountLabel;
    public static String battleMerit;
    public static String needGearNote;
    public static String ringFullMsg;
    public static String needNecklaceGearNote;
    public static String needGuardGearNote;
    public static String fastTransferLabel;
    public static String transferLeaderTitleLabel;
    public static String transferLeaderMsg;
    public static String examFeeMsg;
    public static String socketFullMsg;
    public static String milestoneNote;
    public static String serverChatFeeNote;
    public static String newYearGreeting;
    public static String birthdayLabel;
    public static String claimAllLabel;
    public static String fiveElementMaxNote;
    public static String fiveElementRewardNote;
    public static String spinPointsText;
    public static String findLostLabel;
    public static String leadToLabel;
    public static String replayLabel;
    public static String autoReconnectText;
    public static String lockedBoxNote;
    public static String forgotLabel;
    public static String activateLabel;
    public static String unlockLabel;
    public static String unlockedDone;
    public static String deleteCodeLabel;
    public static String codeExpireNote;
    public static String lockCharacterNote;
    public static String lockClanNote;
    public static String forgotCodeQuestion;
    public static String createSecurityCodeQuestion;
    public static String removeSecurityCodeQuestion;
    public static String cutLabel;
    public static String pullLabel;
    public static String enterNumberText;
    public static String sleepyNote;
    public static String cancelInviteLabel;
    public static String cancelInviteMsg;
    public static String tryLaterLabel;
    public static String avoidDamageLabel;
    public static String viewLabel;
    public static String refineLabel;
    public static String placeRefineMsg;
    public static String refineStoneLabel;
    public static String refinedGearMsg;
    public static String refineLimitMsg;
    public static String refineConfirmMsg;
    public static String continueLabel;
    public static String receiveAllMailQuestion;
    public static String recordedActionMsg;
    public static String joinClassOnlyMsg;
    public static String siegeClanNote;
    public static String neutralAreaNote;
    public static String statsLabel;
    public static String sealCertLabel;
    public static String findSealLabel;
    public static String inkNeededMsg;
    public static String micPermissionMsg;
    public static String micNotReadyLabel;
    public static String holdMicNote;
    public static String holdingMicMsg;
    public static String micLabel;
    public static String disconnectLabel;
    public static String noPetLabel;
    public static String atLeastLabel;
    public static String speedLimitMsg;
    public static String removeSkillMsg;
    public static String teamPrefix;
    public static String viewShortLabel;
    public static String recentSendersLabel;
    public static String refine50Note;
    public static String daysLeftNote;
    public static String openLimitLabel;
    public static String companionLabel;
    public static String openLimitMsg;
    public static String changeBookLabel;
    public static String advBookLabel;
    public static String superBookLabel;
    public static String expandBagText;
    public static String relogChooseMsg;
    public static String questTableLabel;
    public static String maxRatePrefix;
    public static String buyTokenLabel;
    public static String startingGameMsg;
    public static String luckyDrawMsg;
    public static String deleteAllLabel;
    public static String notOpenLabel;
    public static String quickBuyLabel;
    public static String fixTargetLabel;
    public static String randomCostumeLabel;
    public static String fetchingPrefix;
    public static String tavernLabel;
    public static String ramenLabel;
    public static String notEnoughLabel;
    public static String claimedLabel;
    public static String trainedEquipMsg;
    public static String retrieveLabel;
    public static String splitDoneMsg;
    public static String nameTakenLabel;
    public static String greenGearLabel;
    public static String questItemLabel;
    public static String captainLabel;
    public static String roundOfLabel;
    public static String round16Label;
    public static String round8Label;
    public static String semiFinalLabel;
    public static String finalLabel;
    public static String socketPotionNote;
    public static String requiredStonesLabel;
    public static String awakenPetMsg;
    public static String upgradeSecretArtMsg;
    public static String upgradePetMsg;
    public static String upgradeFiveElemMsg;
    public static String boostElementLabel;
    public static String nameEngraveLabel;
    public static String engraveNameMsg;
    public static String canHarvestPrefix;
    public static String defaultKeyNote;
    public static String leaveAreaQuestion;
    public static String viewDetailLabel;
    public static String needSellLabel;
    public static String mainQuestLevelMsg;
    public static String fightingPrefix;
    public static String lvLabel;
    public static String viewVerb;
    public static String restoreRareBeastLabel;
    public static String needUtilityItemMsg;
    public static String noGateItemMsg;
    public static String totalPrefix;
    public static String takeItemQuestion;
    public static String heroCardMsg;
    public static String nobleCardMsg;
    public static String logoutSwitchAccountMsg;
    public static String notLevelToBuyMsg;
    public static String oneTimeOfferNote;
    public static String communityLabel;
    public static String remainingSpinsText;
    public static String steamStoppedMsg;
    public static String vietnameseLabel;
    public static String englishLabel;
    public static String chooseLanguageLabel;
    public static String addFriendLabel;
    public static String languageNoteText;
    public static String languageMenuNote;
    public static String skillPointNeedLabel;
    public static String notReachedWord;
    public static String quickQuestNote;
    public static String claimedWord;
    public static String quickLabel;
    public static String refuseJoinLabel;
    public static String noDamageSkillNote;
    public static String optimizeImageLabel;
    public static String timeOccursLabel;
    public static String ongoingWord;
    public static String deleteAccountLabel;
    public static String useForEnhanceMsg;
    public static String removeFashionLabel;
    public static String removeFashionMsg;
    public static String rechargeTier1Note;
    public static String rechargeTier2Note;
    public static String rechargeTier3Note;
    public static String switchGameMsg;
    public static String switchGameLabel;
    public static String levelOpen;
    public static String twoBuffsToText;
    public static String autoFeedLabel;
    /**
     * initVietnamese sets this to a zero-length array. It is not the emptyStringList that
     * applyIosReplacements reads.
     */
    public static String[] emptyStringList_alt;
    /**
     * A two-level table filled by initVietnamese. Entry 0 holds four section headings and entry 1
     * holds four help pages, each heading matching the page at the same index.
     */
    public static String[][] gearHelpTextsList;
    /**
     * Four hub tabs: current, world, territory and help.
     */
    public static String[] hubTabs;
    /**
     * Entry 0 is the account field label and entry 1 is its input hint; serverLoginHints continues
     * the pattern with password label, password hint and server label.
     */
    public static String[] loginHints;
    public static String[] serverLoginHints;
    /**
     * Five armour slot names copied from bracerLabel, clothesLabel, beltLabel, pantsLabel and
     * shoesLabel in that order.
     */
    public static String[] equipSlotsList;
    /**
     * Five slot names copied from weaponLabel, necklaceLabel, ringLabel, pendantLabel and
     * badgeLabel. Unlike accessorySlotsShort, index 0 is the weapon.
     */
    public static String[] accessorySlotsList;
    /**
     * Six entries. Index 0 and index 5 are literals; indexes 1 to 4 copy petLabel,
     * secretArtOption, sealLabel and pressLabel.
     */
    public static String[] costumeTypes;
    /**
     * Index 0 means all classes. For index 1 to 5 the weapon matches elementNames[index - 1]:
     * sword for lightning, saber for poison, bow for ice, dart for fire, fan for wind.
     */
    public static String[] weaponClassFilters;
    /**
     * Five durations in hours: 8, 16, 24, 48 and 72.
     */
    public static String[] durationOptions;
    public static String[] reputationTabs;
    /**
     * Eight message channels. chatTabs holds a separate six-entry list for the chat window, whose
     * order differs.
     */
    public static String[] messageTabs;
    public static String[] chatTabs;
    /**
     * Five entries. Index 0 is the unspent-points label and 1 to 4 are strength, chakra, base MP
     * and base HP, the same four stats the potentialHints texts give advice on.
     */
    public static String[] attributeLabels;
    /**
     * Seventeen attack stats. The five elemental attacks and the five breath effects each follow
     * the element order of elementNames: lightning, poison, ice, fire, wind.
     */
    public static String[] attackStatLabels;
    /**
     * Seventeen defence entries. The first five resistances and the last five breath reductions
     * follow the element order of elementNames. Two entries end with a trailing space for a value
     * to follow.
     */
    public static String[] resistOptions;
    /**
     * Eleven ranking measures. Several come in plain and weekly pairs, such as attendance at index
     * 2 and 3.
     */
    public static String[] rankPointOptions;
    /**
     * Four empty strings rather than nulls, so indexes 0 to 3 are always safe to read as text.
     */
    public static String[] emptyPairs4;
    /**
     * Five descriptions in elementNames order. Each has three newline-separated lines: element
     * name, attack range and weapon type.
     */
    public static String[] elementDescriptions;
    public static String[] foodShopNames;
    public static String[] restaurantNames;
    public static String[] petCategories;
    /**
     * Five element names that fix the order used by elementDescriptions, weaponClassFilters,
     * attackStatLabels, resistOptions and resistanceNames.
     */
    public static String[] elementNames;
    public static String[] bacTypes;
    /**
     * Ten slot names that interleave the armour and accessory lists. Even indexes are armour
     * (bracer, clothes, belt, pants, shoes) and odd indexes are accessories (weapon, necklace,
     * ring, pendant, badge). hokageHonorLabels follows this same order.
     */
    public static String[] equipAllNames;
    /**
     * Index 0 is female and index 1 male. Every two-entry form-of-address array below
     * (addressMale, addressFemale, seniorTitles, addressTerms, youngerTitles, formalTitles) keeps
     * this female-then-male order.
     */
    public static String[] genderNames;
    /**
     * Six currency words: gold, locked gold, silver, locked silver, crystal and clan money.
     */
    public static String[] currencyNames;
    /**
     * The same five armour names as equipSlotsList, in the same order, but a separate array
     * object.
     */
    public static String[] equipSlotsPrimary;
    /**
     * Four accessory names, the same as accessorySlotsList without the weapon, so index 0 here is
     * the necklace while index 0 there is the weapon.
     */
    public static String[] accessorySlotsShort;
    public static String[] goldTypes;
    /**
     * Six units from largest to smallest: month, week, day, hour, minute and second.
     */
    public static String[] timeUnits;
    public static String[] splitHintLines;
    public static String[] tradeDirections;
    /**
     * Ten entries for a shell-betting screen. The last three are empty strings, so indexes 7 to 9
     * are readable but show nothing.
     */
    public static String[] barrelRateTexts;
    public static String[] startTexts;
    /**
     * Fourteen group-menu texts. Indexes 3 to 5 end with colons for values to follow, and index 13
     * is the full "not in a group" sentence.
     */
    public static String[] clanMenuItems;
    /**
     * Eleven skill-info labels. Index 1 is the bare word for points; the others end in colon and
     * space for a value to follow.
     */
    public static String[] skillInfoLabels;
    public static String[] durationLabels;
    /**
     * Four choices after death: lie still, return to village, go back, and revive.
     */
    public static String[] deathOptions;
    /**
     * Twelve auto-play switches. Index 7 embeds its own 50% threshold in the label.
     */
    public static String[] autoOptions;
    /**
     * Two stat-allocation advices. Entry 0 suggests 35% strength, 20% chakra, 10% MP and 35% HP,
     * summing to 100%; entry 1 suggests 20% chakra, 40% MP and 40% HP. Both state a 2,500 crit cap
     * above which each crit point adds 2 attack, so 2,600 crit gives 100 × 2 = 200 extra attack.
     */
    public static String[] potentialHints;
    public static String[] autoSettingTabs;
    /**
     * Ten honour-point labels in the same slot order as equipAllNames, so index i of both arrays
     * names the same slot.
     */
    public static String[] hokageHonorLabels;
    /**
     * Fourteen notification toggles. Most are chat channels, followed by sound options.
     */
    public static String[] notifyOptions;
    public static String[] rankRewardTabs;
    public static String[] rankTypeOptions;
    public static String[] costumeCategories;
    public static String[] characterInfoLabels;
    public static String headerTitle;
    public static String[] menuLabels;
    public static String[] shopTabs;
    public static String[] settingsButtons;
    /**
     * Eleven options where index i means stones below level i + 2, so index 0 is below 2 and index
     * 10 is below 12.
     */
    public static String[] stoneLevelOptions;
    public static String[] topupCardLabels;
    /**
     * Index 0 is a heading ending in a colon, and indexes 1 to 5 are the pick-up choices under it.
     */
    public static String[] autoPickOptions;
    public static String[] battlefieldTabs;
    public static String[] villageFilters;
    /**
     * Despite the field name, initVietnamese fills it with five gold amounts from 100 to 500 in
     * steps of 100.
     */
    public static String[] silverOptions;
    public static String[] exchangeOptions;
    public static String[] partyTabs;
    public static String[] secretArtActions;
    public static String[] friendGroupTabs;
    public static String[] bacOptions;
    public static String[] giveItemTabs;
    public static String[] questTabs;
    public static String[] groupTabs2;
    public static String[] qualifierRounds;
    public static String[] staminaHints;
    /**
     * Four names; three end in the same suffix and the fourth is a different title.
     */
    public static String[] kageNames;
    public static String[] emptyPair;
    public static String[] addressMale;
    public static String[] addressFemale;
    public static String[] seniorTitles;
    public static String[] addressTerms;
    public static String[] youngerTitles;
    public static String[] formalTitles;
    /**
     * Fifteen menu entries. The settings word appears at both index 2 and index 12, so those two
     * entries cannot be told apart by text.
     */
    public static String[] settingsMenuNames;
    public static String[] honorTabs;
    public static String[] crystalLockOptions;
    public static String[] ownerTabs;
    /**
     * Index 0 is Monday ("Thứ 2") and index 6 is Sunday, so a day number counted from Monday as 0
     * indexes it directly.
     */
    public static String[] weekdayNames;
    /**
     * Nine activity names. Index 3 and 4 hold the same text and index 8 is empty.
     */
    public static String[] arenaNames;
    public static String[] configTabs;
    /**
     * Five resolutions from 400x240 to 1200x720, then a sixth entry that is a prompt rather than a
     * size.
     */
    public static String[] resolutionOptions;
    public static String[] newTags;
    /**
     * Seven potion limits going down: 60, 55, 50, 40, 30, 20 and 10. Steps are 5 at the top and 10
     * further down, so the position does not map to a level by one formula.
     */
    public static String[] hpPotionOptions;
    /**
     * Nine limits as text, 100 to 600, with the last entry meaning no limit, so a caller parsing
     * numbers must treat index 8 separately.
     */
    public static String[] limitOptions;
    /**
     * Fourteen bindable actions: five skill slots, four move directions, target change,
     * auto-attack toggle, bag, inventory and chat.
     */
    public static String[] keyBindingLabels;
    /**
     * Nine options where index i means stones of level i + 2 and below, from 2 up to 10.
     */
    public static String[] elixirOptions;
    public static String[] eventOrPrizeTabs;
    /**
     * Fifteen entries. Index 0 means all; index i from 1 to 14 means under i + 1 lines, so index
     * 14 is under 15.
     */
    public static String[] filterOptions;
    public static String[] accumulateTabs;
    public static String[] foodOptions;
    /**
     * Nine options where index i requires level i + 1. The first five are pills and the last four
     * are named gems.
     */
    public static String[] trainingOptions;
    public static String[] spareLabelPair;
    public static String[] spareHintPair;
    public static String[] spareNotePair;
    public static String[] notOpenLabels;
    public static String[] reformLabels;
    /**
     * Two lines of one message. The first holds a # marker and the second continues the sentence.
     */
    public static String[] updateMsgs;
    /**
     * The three lines of connectFailMsg stored as separate entries without the newlines.
     */
    public static String[] connectErrorMsgs;
    /**
     * Seven idle options. Index 0 means no restart; indexes 1 to 6 restart after 30 minutes, then
     * 1, 2, 3, 4 and 5 hours.
     */
    public static String[] autoRelogOptions;
    public static String[] sealPetOptions;
    public static String[] studyTabs;
    public static String[] foodShopTabs;
    public static String[] enhanceOptions;
    public static String[] weeklyRewardOptions;
    public static String[] quickMoveNote;
    /**
     * Seven locations with required levels from 10 to 40 in steps of 5 written in each label.
     */
    public static String[] dungeonNames;
    public static String[] dailyTabs;
    /**
     * Two entries each: a locked-silver amount and a gold amount. silverAmounts uses the same
     * shape with smaller numbers.
     */
    public static String[] lockedSilverAmounts;
    public static String[] silverAmounts;
    /**
     * Three screen modes, each starting with "- ".
     */
    public static String[] screenModes;
    /**
     * Seven visibility levels from default to hide everything.
     */
    public static String[] costumeVisibilityOptions;
    public static String[] fontOptions;
    public static String[] moveModes;
    public static String[] enhanceOptions2;
    public static String[] costumeOptions;
    /**
     * Five entries. The first four are stone names; the fifth is an action word, not a stone.
     */
    public static String[] stoneTypes;
    public static String[] potionNames;
    /**
     * Ten resistance names. The first five follow the elementNames order.
     */
    public static String[] resistanceNames;
    public static String[] gatherOptions;
    /**
     * Seventeen filters. Indexes 3 to 16 start with " - " so they read as sub-items of the "all
     * equipment" entry at index 2.
     */
    public static String[] filterAllOptions;
    /**
     * Three bonus lines: any amount, 100 gold and 200 gold.
     */
    public static String[] topupBonusTexts;
    public static String attackPrefix;
    public static String clearAllLabel;
    public static String friendAddedSuffix;
    public static String equipmentUpdatedText;
    public static String cannotUseMessage;
    public static String resetWarning;
    public static String resetTitle;
    public static String dialogMessage;
    /**
     * Three pieces of one question. Each of promptPrefix and promptMiddle begins with a space or
     * comma for the value before it, and promptEnd closes with the question.
     */
    public static String promptPrefix;
    public static String promptMiddle;
    public static String promptEnd;
    public static String clearEquipTitle;
    public static String defaultTitle;
    public static String noUnlockMessage;
    public static String applyTitle;
    public static String chatTitle;
    public static String notTradeableMessage;
    public static String warnLabel;
    public static String hintLabel;
    public static String specialActionPrefix;
    public static String actionPrefix;
    public static String autoButtonLabel;
    public static String autoButtonLabelAlt;
    public static String resultLabel;
    public static String wonSuffix;
    public static String errorSendFailed;
    public static String labelPercent;
    public static String suffixUnit;
    public static String effectsLabel;
    /**
     * Three labels: buy, sell and currently selling.
     */
    public static String[] defaultNames;
    /**
     * Five sort choices filled one per field: by name, price ascending, price descending, level
     * ascending and level descending.
     */
    public static String sortOption1;
    public static String sortOption2;
    public static String sortOption3;
    public static String sortOption4;
    public static String sortOption5;
    public static String[] categoryLabel;
    public static String confirmBuyMsg;
    public static String notEnoughGoldMsg;
    public static String selectSlotMsg;
    public static String emptyListMsg;
    public static String infoLabel4;
    public static String infoLabel5;
    public static String playersLabel;
    public static String statusLabel;
    public static String powerLabel;
    public static String rateLabel;
    public static String costPrefix;
    public static String[] levelNames;
    public static String levelRequiredMsg;
    public static String[] trainingTitle;
    public static String[] itemsTitle;
    public static String[] actionMenuItems;
    public static String modeMenuTitle;
    public static String[] modeMenuItems;
    public static String targetMenuTitle;
    public static String[] targetMenuItems;
    public static String slotMenuTitle;
    public static String[] slotMenuItems;
    public static String clearCacheMsg;
    public static String[] upgradeTitle;
    public static String valuePrefix;
    public static String sendMessageLabel;
    /**
     * Although named as prefixes, all five of these fields start with a # marker followed by a
     * unit word, so the number comes first.
     */
    public static String secondsPrefix;
    public static String minutesPrefix;
    public static String hoursPrefix;
    public static String daysPrefix;
    public static String weeksPrefix;
    public static String okText;
    public static String balanceLabel;
    public static String upLabel;
    public static String slotPrompt;
    public static String confirmPrompt;
    public static String noCardMessage;
    public static String busyText;
    /**
     * Three entries with the same "empty" word, so all indexes from 0 to 2 read alike.
     */
    public static String[] slotLabels;
    public static String NO_SLOT_MSG;
    public static String EMPTY_TEAM_MSG;
    public static String PICK_ITEM_TITLE;
    public static String STATUS_REACHABLE;
    public static String STATUS_CHECKING;
    public static String defaultServerName;
    /**
     * A one-entry array holding the upper-case word for new.
     */
    public static String[] knownPrefixes;
    public static String paymentSuccess;
    public static String messages;
    public static String deleteAll;
    public static String errorLabel;
    public static String claimWaitingLabel;
    public static String clearCachePrompt;
    public static String restartPrompt;
    public static String targetWindowTitle;
    public static String statusPrefix;
    public static String serverPrefix;
    public static String statusTitle;
    public static String costLabel;
    public static String needPrefix;
    public static String[] hintLabels;
    public static String[] altHintLabels;
    public static String[] tabLabel2;
    public static String notesLabel;
    public static String secondStatColumnLabel;
    public static String[] statColumnLabels;
    public static String labelFormation;
    public static String errorNoCard;
    public static String dialogEquip;
    public static String errorEmpty;
    public static String labelBack;
    public static String labelPower;
    public static String[] statLabels;
    public static String slotLabel;
    public static String[] defaultCandidates;
    public static String combineBusyMsg;
    public static String needItemsText;
    public static String slotThreeLabel;
    public static String refineHintZero;
    public static String refineHintOne;
    public static String refineHintTwo;
    /**
     * A one-by-one table; only shopTable[0][0] is valid.
     */
    public static String[][] shopTable;
    public static String noTicketMessage;
    public static String fullMessage;
    public static String noBuyMessage;
    public static String currentLabel;
    public static String selectedLabel;
    public static String descriptionLabel;
    public static String baseCardLabel;
    public static String[] menuBarLabel;
    /**
     * Three join pieces: " (", "): " and an empty end. Reading "A" + broadcastInfix + "B" +
     * broadcastMiddle + "hi" + broadcastSuffix gives "A (B): hi".
     */
    public static String broadcastInfix;
    public static String broadcastMiddle;
    public static String broadcastSuffix;
    public static String rankFive;
    public static String rankFour;
    public static String rankThree;
    public static String inviteSuffix;
    public static String relationRequestPrefix;
    public static String relationAcceptedSuffix;
    public static String partnerNotice;
    public static String kickMessage;
    public static String renameSuffix;
    public static String renamePrompt;
    public static String emptySuffix;
    /**
     * A single String holding one confirm word, not an array of buttons.
     */
    public static String dialogButtons;
    public static String cardAddedPrefix;
    public static String speedLabel;
    public static String shieldLabel;
    public static String helmetLabel;
    public static String consumableLabel;
    public static String alertTitle;
    public static String listFullLabel;
    public static String blockLabel;
    public static String memberListLabel;
    public static String unitInfoLabel;
    public static String menuTitleSuffix;
    public static String inventoryLoadedMsg;
    public static String warningPrefix;
    public static String resultHeader;
    public static String costTemplate;
    public static String goldCostTemplate;
    public static String resultCardLabel;
    public static String[] gridColumnLabels;
    public static String[] labelsC;
    public static String errorGeneric;
    public static String[] typeLabelsA;
    public static String[] noneLabels;
    public static String[] itemLabels;
    public static String[] skillLabels;
    public static String goldLabel;
    public static String lockedMessage;
    public static String missingItemsMessage;
    public static String typeMismatchMessage;
    public static String powerOrderMessage;
    public static String firstSlotHint;
    public static String secondSlotHint;
    public static String materialSlotHint;
    public static String instructionText;
    public static String materialLabel;
    public static String lockedNoteLine1;
    public static String lockedNoteLine2;
    public static String infoLine1;
    public static String infoLine2;
    public static String panelTabTitle1;
    public static String panelTabTitle2;
    public static String panelTabTitle3;
    public static String[] buttonTexts;
    public static String helpTextPage1;
    public static String helpTextPage3;
    public static String goldPrefix;
    public static String amountHint;
    public static String levelFormat;
    public static String playTimePrefix;
    public static String rankPrefix;
    /**
     * Three entries with the same word, so any of indexes 0 to 2 gives the same unit.
     */
    public static String[] rankUnits;
    public static String scorePrefix;
    public static String wheelHint;
    public static String countFormat;
    public static String descriptionFooter;
    public static String descriptionLine1;
    public static String firstNotDoneText;
    public static String secondNotDoneText;
    public static String displayLabel;
    public static String applyLabel;
    public static String vsyncLabel;
    public static String[] sliderLabels;
    public static String windowedLabel;
    public static String fullscreenLabel;
    /**
     * Four sizes: small, medium, large and full screen.
     */
    public static String[] screenModeLabels;
    public static String characterLabelY;
    public static String characterLabelX;
    public static String characterLabelZ;
    public static String copyrightText;
    public static String brightnessText;
    public static String volumeText;
    /**
     * A one-entry array; only index 0 is valid.
     */
    public static String[] title;
    public static String slotInfoText;
    public static String slotInfoFormat;
    public static String[] settingsTabLabels;
    public static String exitButtonLabel;
    /**
     * Twelve general option labels, from showing names to background music.
     */
    public static String[] generalOptionLabels;
    public static String[] autoOptionLabels;
    public static String hardcoreLabel;
    public static String[] goalOptions;
    public static String[] typeOptions;
    public static String[] extraOptions;
    public static String soundLabel;
    public static String autoSaveLabel;
    public static String[] zoomOptions;
    public static String renderModeLabel;
    public static String renderModeAltLabel;
    public static String renderModeDesktopLabel;
    public static String[] backgroundOptions;
    public static String[] desktopChoiceOptions;
    public static String[] mobileChoiceOptions;
    public static String noAutoItemsText;
    public static String optionWarning;
    public static String lowLivesWarning;
    public static String notEnoughCoinsMessage;
    public static String[] buttonLabels;
    public static String chaseLabel;
    public static String lastAttackLabel;
    public static String labelText;
    public static String readyLabel;
    public static String loginLabel;
    /**
     * Four entries. Indexes 0 to 2 are empty strings and index 3 is the word for menu.
     */
    public static String[] statusLabels;
    public static String upgradedText;
    public static String specialName;
    public static String countSuffix;
    public static String[] debuffNames;
    public static String channelHint;
    public static String titleFormat;
    public static String[] emptyLabel;
    public static String allLabel;
    /**
     * Nine one-entry arrays for a map help screen. helpLines0 holds the heading and helpLines1 to
     * helpLines8 each hold one "- " bullet line.
     */
    public static String[] helpLines0;
    public static String[] helpLines1;
    public static String[] helpLines2;
    public static String[] helpLines3;
    public static String[] helpLines4;
    public static String[] helpLines5;
    public static String[] helpLines6;
    public static String[] helpLines7;
    public static String[] helpLines8;
    public static String bodySlot;
    public static String notAllowedMessage;
    public static String valueFormat;
    public static String notOwnedSuffix;
    public static String cannotReachFormat;
    /**
     * Four entries with the same word for special.
     */
    public static String[] specialNames;
    public static String saveLabel;
    public static String[] languageNames;
    public static String normalStyleLabel;
    public static String compactStyleLabel;
    public static String largeStyleLabel;
    public static String resetMessage;
    public static String footerText;
    public static String styleTitle;
    public static String styleHint;
    public static String networkPrefix;
    public static String confirmMessage;
    public static String cardsTab;
    public static String itemsTab;
    public static String leftLabel;
    public static String rightLabel;
    public static String trainingHintText;
    public static String messageFieldDefault;
    public static String closeButtonLabel;
    public static String notEnoughBalanceFormat;
    public static String defaultName;
    public static String noAttachmentHint;
    public static String dash;
    public static String emptyText;
    public static String groupPrefix;
    public static String[] screenTitles;
    public static String[] headerLabel;
    public static String firstModeLabel;
    public static String secondModeLabel;
    public static String resetCounter;
    /**
     * Despite the name, initVietnamese fills this with a "do you want to continue" question.
     */
    public static String knownIds;
    public static String selectedItemLabel;
    public static String progressLabel;
    public static String firstModeTimeLabel;
    public static String secondModeTimeLabel;
    /**
     * initVietnamese assigns none of the textNNN and textListNN fields, so they stay null unless
     * other code assigns them.
     */
    public static String[] textList01;
    public static String[] textList02;
    public static String text001;
    public static String text002;
    public static String text003;
    public static String text004;
    public static String text005;
    public static String text006;
    public static String text007;
    public static String text008;
    public static String text009;
    public static String text010;
    public static String text011;
    public static String text012;
    public static String[] textList03;
    public static String text013;
    public static String text014;
    public static String text015;
    public static String text016;
    public static String text017;
    public static String text018;
    public static String text019;
    public static String text020;
    public static String text021;
    public static String text022;
    public static String text023;
    public static String[] textList04;
    public static String[] textList05;
    public static String text024;
    public static String text025;
    public static String text026;
    public static String text027;
    public static String text028;
    public static String text029;
    public static String text030;
    public static String text031;
    public static String text032;
    public static String text033;
    public static String text034;
    public static String text035;
    public static String[] textList06;
    public static String text036;
    public static String text037;
    public static String text038;
    public static String text039;
    public static String text040;
    public static String[] textList07;
    public static String text041;
    public static String text042;
    public static String text043;
    public static String text044;
    public static String text045;
    public static String text046;
    public static String text047;
    public static String text048;
    public static String text049;
    public static String text050;
    public static String text051;
    public static String text052;
    public static String text053;
    public static String text054;
    public static String text055;
    public static String text056;
    public static String text057;
    public static String[] textList08;
    public static String[] textList09;
    public static String text058;
    public static String text059;
    public static String[] textList10;
    public static String text060;
    public static String text061;
    public static String text062;
    public static String text063;
    public static String text064;
    public static String text065;
    public static String text066;
    public static String text067;
    public static String text068;
    public static String text069;
    public static String text070;
    public static String text071;
    public static String text072;
    public static String text073;
    public static String text074;
    public static String text075;
    public static String text076;
    public static String[] textList11;
    public static String text077;
    public static String[] textList12;
    public static String text078;
    public static String text079;
    public static String text080;
    public static String text081;
    public static String text082;
    public static String text083;
    public static String text084;
    public static String text085;
    public static String text086;
    public static String text087;
    public static String text088;
    public static String text089;
    public static String text090;
    public static String text091;
    public static String text092;
    public static String text093;
    public static String[] textList13;
    public static String text094;
    public static String text095;
    public static String text096;
    public static String text097;
    public static String text098;
    public static String text099;
    public static String[] textList14;
    public static String text100;
    public static String text101;
    public static String text102;
    public static String text103;
    public static String text104;
    public static String text105;
    public static String text106;
    public static String text107;
    public static String[] textList15;
    public static String text108;
    public static String text109;
    public static String[] textList16;
    public static String text110;
    public static String text111;
    public static String text112;
    public static String text113;
    public static String text114;
    public static String text115;
    public static String text116;
    public static String text117;
    public static String[] textList17;
    public static String text118;
    public static String text119;
    public static String text120;
    public static String text121;
    public static String text122;
    public static String[] textList18;
    public static String text123;
    public static String text124;
    public static String text125;
    public static String text126;
    public static String text127;
    public static String text128;
    public static String[] textList19;
    public static String text129;
    public static String text130;
    public static String text131;
    public static String text132;
    public static String text133;
    public static String text134;
    public static String text135;
    public static String[] textList20;
    public static String text136;
    public static String text137;
    public static String text138;
    public static String text139;
    public static String text140;
    public static String text141;
    public static String text142;
    public static String text143;
    public static String text144;
    public static String text145;
    public static String text146;
    public static String[] textList21;
    public static String text147;
    public static String text148;
    public static String text149;
    public static String text150;
    public static String text151;
    public static String text152;
    public static String text153;
    public static String text154;
    public static String text155;
    public static String text156;
    public static String text157;
    public static String text158;
    public static String text159;
    public static String text160;
    public static String[] textList22;
    public static String text161;
    public static String[] textList23;
    public static String text162;
    public static String[] textList24;
    public static String text163;
    public static String text164;
    public static String[] textList25;
    public static String text165;
    public static String text166;
    public static String text167;
    public static String text168;
    public static String text169;
    public static String[] textList26;
    public static String text170;
    public static String text171;
    public static String text172;
    public static String[] textList27;
    public static String text173;
    public static String text174;
    public static String text175;
    public static String text176;
    public static String text177;
    public static String text178;
    public static String[] textList28;
    public static String text179;
    public static String text180;
    public static String text181;
    public static String text182;
    public static String text183;
    public static String text184;
    public static String text185;
    public static String text186;
    public static String text187;
    public static String text188;
    public static String text189;
    public static String text190;
    public static String text191;
    public static String text192;
    public static String text193;
    public static String text194;
    public static String text195;
    public static String text196;
    public static String text197;
    public static String text198;
    public static String text199;
    public static String text200;
    public static String text201;
    public static String text202;
    public static String text203;
    public static String[] textList29;
    public static String[] textList30;
    public static String text204;
    public static String text205;
    public static String text206;
    public static String text207;
    public static String text208;
    public static String text209;
    public static String[] textList31;
    public static String text210;
    public static String text211;
    public static String text212;
    public static String text213;
    public static String text214;
    public static String text215;
    public static String text216;
    public static String text217;
    public static String[] textList32;
    public static String text218;
    public static String text219;
    public static String text220;
    public static String text221;
    public static String text222;
    public static String text223;
    public static String text224;
    public static String text225;
    public static String text226;
    public static String text227;
    public static String text228;
    public static String text229;
    public static String text230;
    public static String text231;
    public static String text232;
    public static String text233;
    public static String text234;
    public static String text235;
    public static String text236;
    public static String text237;
    public static String[] textList33;
    public static String text238;
    public static String[] textList34;
    public static String text239;
    public static String text240;
    public static String text241;
    public static String text242;
    public static String text243;
    public static String text244;
    public static String text245;
    public static String text246;
    public static String[] textList35;
    public static String text247;
    public static String text248;
    public static String[] textList36;
    public static String text249;
    public static String text250;
    public static String text251;
    public static String text252;
    public static String text253;
    public static String text254;
    public static String text255;
    public static String[] textList37;
    public static String text256;
    public static String text257;
    public static String text258;
    public static String text259;
    public static String text260;
    public static String text261;
    public static String[] textList38;
    public static String text262;
    public static String text263;
    public static String text264;
    public static String text265;
    public static String text266;
    public static String text267;
    public static String[] textList39;
    public static String text268;
    public static String text269;
    public static String text270;
    public static String text271;
    public static String[] textList40;
    public static String text272;
    public static String text273;
    public static String text274;
    public static String text275;
    public static String text276;
    public static String text277;
    public static String text278;
    public static String[] textList41;
    public static String text279;
    public static String text280;
    public static String text281;
    public static String text282;
    public static String text283;
    public static String text284;
    public static String text285;
    public static String text286;
    public static String text287;
    public static String text288;
    public static String text289;
    public static String[] textList42;
    public static String text290;
    public static String text291;
    public static String text292;
    public static String text293;
    public static String text294;
    public static String text295;
    public static String text296;
    public static String text297;
    public static String text298;
    public static String text299;
    public static String text300;
    public static String text301;
    public static String text302;
    public static String[] textList43;
    public static String text303;
    public static String text304;
    public static String text305;
    public static String text306;
    public static String text307;
    public static String text308;
    public static String text309;
    public static String text310;
    public static String text311;
    public static String text312;
    public static String text313;
    public static String text314;
    public static String[] textList44;
    public static String text315;
    public static String text316;
    public static String text317;
    public static String text318;
    public static String text319;
    public static String text320;
    public static String text321;
    public static String text322;
    public static String text323;
    public static String text324;
    public static String text325;
    public static String text326;
    public static String text327;
    public static String text328;
    public static String text329;
    public static String[] textList45;
    public static String text330;
    public static String text331;
    public static String text332;
    public static String text333;
    public static String text334;
    public static String text335;
    public static String text336;
    public static String[] textList46;
    public static String text337;
    public static String[] textList47;
    public static String text338;
    public static String text339;
    public static String text340;
    public static String text341;
    public static String text342;
    public static String text343;
    public static String[] textList48;
    public static String text344;
    public static String[] textList49;
    public static String text345;
    public static String text346;
    public static String text347;
    public static String[] textList50;
    public static String text348;
    public static String text349;
    public static String text350;
    public static String[] textList51;
    public static String text351;
    public static String text352;
    public static String text353;
    public static String[] textList52;
    public static String text354;
    public static String text355;
    public static String text356;
    public static String text357;
    public static String text358;
    public static String text359;
    public static String text360;
    public static String text361;
    public static String text362;
    public static String text363;
    public static String[] textList53;
    public static String text364;
    public static String text365;
    public static String[] textList54;
    public static String text366;
    public static String text367;
    public static String text368;
    public static String text369;
    public static String text370;
    public static String text371;
    public static String text372;
    public static String[] textList55;
    public static String text373;
    public static String text374;
    public static String text375;
    public static String text376;
    public static String text377;
    public static String text378;
    public static String text379;
    public static String text380;
    public static String text381;
    public static String text382;
    public static String text383;
    public static String text384;
    public static String[] textList56;
    public static String text385;
    public static String text386;
    public static String[] textList57;
    public static String text387;
    public static String text388;
    public static String text389;
    public static String text390;
    public static String text391;
    public static String text392;
    public static String text393;
    public static String text394;
    public static String text395;
    public static String text396;
    public static String text397;
    public static String text398;
    public static String text399;
    public static String text400;
    public static String text401;
    public static String text402;
    public static String text403;
    public static String text404;
    public static String text405;
    public static String text406;
    public static String text407;
    public static String text408;
    public static String[] textList58;
    public static String text409;
    public static String text410;
    public static String text411;
    public static String text412;
    public static String text413;
    public static String text414;
    public static String text415;
    public static String text416;
    public static String text417;
    public static String text418;
    public static String text419;
    public static String text420;
    public static String text421;
    public static String text422;
    public static String text423;
    public static String text424;
    public static String text425;
    public static String[] textList59;
    public static String text426;
    public static String[] textList60;
    public static String text427;
    public static String text428;
    public static String text429;
    public static String text430;
    public static String text431;
    public static String text432;
    public static String[] textList61;
    public static String text433;
    public static String[] textList62;
    public static String text434;
    public static String text435;
    public static String text436;
    public static String text437;
    public static String text438;
    public static String text439;
    public static String[] textList63;
    public static String text440;
    public static String[] textList64;
    public static String[] textList65;
    public static String text441;
    public static String text442;
    public static String text443;
    public static String text444;
    public static String text445;
    public static String text446;
    public static String text447;
    public static String text448;
    public static String text449;
    public static String text450;
    public static String[] textList66;
    public static String text451;
    public static String text452;
    public static String text453;
    public static String text454;
    public static String text455;
    public static String text456;
    public static String text457;
    public static String text458;
    public static String text459;
    public static String text460;
    public static String[] textList67;
    public static String text461;
    public static String text462;
    public static String text463;
    public static String text464;
    public static String text465;
    public static String text466;
    public static String text467;
    public static String text468;
    public static String text469;
    public static String text470;
    public static String text471;
    public static String text472;
    public static String text473;
    public static String text474;
    public static String text475;
    public static String[] textList68;
    public static String text476;
    public static String text477;
    public static String[] textList69;
    public static String[] textList70;
    public static String text478;
    /**
     * applyIosReplacements reads this as its list of patterns. initVietnamese does not assign it,
     * so it must be set before that method runs on iOS.
     */
    public static String[] emptyStringList;
    /**
     * Parallel to emptyStringList: replacements[i] is used when emptyStringList[i] is found, so it
     * needs an entry at every index that emptyStringList has.
     */
    public static String[] replacements;
    /**
     * A two-level table that initVietnamese does not assign.
     */
    public static String[][] textTable;
    public static String[] textList71;
    public static String[] textList72;
    public static String[] textList73;

    /**
     * Fills the Vietnamese interface texts handled by this part of the table.
     */
    public static String countdownLabel;
    /**
     * Five round texts for rounds 2 to 6, each "Vòng N: #" with a # marker for the value. There is
     * no field for round 1; countdownLabel covers the wait before the start.
     */
    public static String stageTwoFormat;
    public static String stageThreeFormat;
    public static String stageFourFormat;
    public static String stageFiveFormat;
    public static String stageSixFormat;
    public static String targetLabel;
    /**
     * Holds the label for combat mode.
     */
    public static String VISIBLE_TRIGGER;
    /**
     * Holds only the two characters c#, the same prefix that starts every colour tag in this
     * table, such as c#yellow or c#white.
     */
    public static String specialItemMarker;
    /**
     * Two lines: the effect is active, and it is lost when its time runs out.
     */
    public static String[] effectInfoLines;

    /**
     * Runs top to bottom with no branches or checks. Its only ordering needs are the reads it
     * makes of fields it set earlier: the slot arrays read bracerLabel through badgeLabel;
     * costumeTypes reads petLabel, secretArtOption, sealLabel and pressLabel; settingsButtons
     * reads eventLabel; statTabLabels reads characterTabs. It also calls ColorTagHelper getters
     * while assembling the coloured help and note texts.
     */
    public static void initVietnamese() {
        completedPrefix = "Hoàn thành: ";
        windowTitle = "Cấu hình";
        firstLabelText = "Nội dung 1:";
        secondLabelText = "Nội dung 2:";
        offText = "Tắt";
        // Index 0 matches offText on the previous line; index 2 is the "currently on" state, so
        // the array has three states, not two.
        onOffTexts = new String[]{"Tắt", "Bật", "Đang bật"};
        disconnectedMsg = "Mất kết nối với máy chủ.";
        chooseServerLabel = "Chọn máy chủ";
        reminderLabel = "Nhắc nhở";
        confirmLabel = "Xác nhận";
        listLabel = "Danh sách";
        pleaseWaitLabel = "Vui lòng chờ...";
        // The same three lines as connectErrorMsgs, joined with newline characters into one text.
        connectFailMsg = "Không thể kết nối đến máy chủ.\nĐường truyền Internet có vấn đề hoặc\nmáy chủ đang bảo trì.";
        receivedLabel = "Bạn nhận được";
        messageTitle = "Tin nhắn";
        chatChannelHint = "Chọn loại tin sẽ hiển thị trong Kênh Chung:";
        defaultLabel = "Mặc định";
        autoLootOnMsg = "Tự động cuộn.";
        autoLootOffMsg = "Bỏ tự động cuộn.";
        bagLabel = "Túi";
        useLabel = "Sử dụng";
        discardLabel = "Vứt bỏ";
        splitLabel = "Tách";
        sortLabel = "Sắp xếp";
        destroyLabel = "Hủy";
        classLabel = "Lớp";
        rewardLabel = "Phần thưởng";
        replyLabel = "Trả lời";
        deleteButton = "Xóa";
        inboxLabel = "Hộp thư";
        sendMailTab = "Gởi thư";
        questTab = "Nhiệm vụ";
        clanTab = "Gia tộc";
        friendTab = "Kết bạn";
        reportTab = "Cáo từ";
        equipTab = "Trang bị";
        trialLabel = "Xem thử";
        chooseArmorTypeMsg = "Chọn loại y phục";
        autoAttackLabel = "Tự Động Đánh";
        autoPathLabel = "Tự Tìm Đường";
        // By value, this field holds the 1-star variant, doubleStarNote the 2-star one and
        // tripleStarNote the 3-star one; the three sentences differ only in that number.
        triplePrizeNote = "Khi quay trúng cùng loại sẽ tăng thêm 1 sao phần thưởng";
        enterGameLabel = "Vào Game";
        welfarePackPrefix = "Gói Ưu Đãi ";
        doubleStarNote = "Khi quay trúng cùng loại sẽ tăng thêm 2 sao phần thưởng";
        tripleStarNote = "Khi quay trúng cùng loại sẽ tăng thêm 3 sao phần thưởng";
        eventLabel = "Sự kiện";
        infoLabel = "Thông tin";
        viewLower = "xem";
        createNewLabel = "Tạo mới";
        backLabel = "Trở về";
        enterCharNameHint = "Nhập tên nhân vật";
        // Has a trailing space; levelLower has neither space, and levelWithSpace has one on each
        // side, so each suits a different position in a joined sentence.
        levelWord = "Cấp ";
        confirmCodeLabel = "Mã xác nhận:";
        otherCodeLabel = "Mã khác";
        chooseRealmLabel = "Chọn hệ";
        weaponTab = "Binh khí";
        outfitTab = "Ngoại trang";
        priceLabel = "Giá:";
        characterLabel = "Nhân vật";
        sellLabel = "Bán";
        buyLabel = "Mua";
        quantityLabel = "Số lượng:";
        totalLabel = "Tổng:";
        ownedAmountLabel = "Hiện có:";
        orMountLabel = "Hoặc Thú cưỡi";
        bracerLabel = "Hộ oản";
        clothesLabel = "Áo";
        beltLabel = "Đai lưng";
        // The class-qualified form assigns the same static field as an unqualified name would; it
        // has no other effect.
        PlatformStringTable.pantsLabel = "Quần";
        PlatformStringTable.shoesLabel = "Giày";
        weaponLabel = "Vũ khí";
        PlatformStringTable.necklaceLabel = "Dây chuyền";
        PlatformStringTable.ringLabel = "Nhẫn";
        pendantLabel = "Ngọc bội";
        badgeLabel = "Huy hiệu";
        petLabel = "Thú nuôi";
        sealLabel = "Phi phong";
        secretArtOption = "Bí kíp";
        pressLabel = "Ấn";
        chooseAccessoryType = "Chọn loại phụ kiện";
        insufficientMsg = "Không đủ";
        sellConfirmMsg = "Sau khi bán sẽ không thể phục hồi, bạn có đồng ý bán vật phẩm này không?";
        agreeLabel = "Đồng ý";
        // The green option costs 30,000 silver for +15% monster-kill experience. The red option on
        // the next line costs 50,000 for +25%, so the extra 20,000 silver buys 10 more percentage
        // points.
        greenFlagWarning = "Chuyển sang cờ xanh sẽ tiêu hao 30.000 bạc và được tăng 15% kinh nghiệm đánh quái, xem chi tiết tại cẩm nang. Bạn có đồng ý thay đổi không?";
        redFlagWarning = "Chuyển sang cờ đỏ sẽ tiêu hao 50.000 bạc và được tăng 25% kinh nghiệm đánh quái, xem chi tiết tại cẩm nang. Bạn có đồng ý thay đổi không?";
        equipLockWarning = "Trang bị sau khi sử dụng sẽ bị khóa, bạn có đồng ý sử dụng không?";
        storeLabel = "Cất vào";
        takeOutLabel = "Lấy ra";
        elementLabel = "Nguyên tố";
        chestLabel = "Rương đồ";
        usageLabel = "Ô sử dụng:";
        placeInStoneMsg = "Đặt vào đá và trang bị";
        successRateText = "- Tỉ lệ thành công:";
        silverCostText = "- Tốn bạc:";
        lockedSilverCostText = "- Tốn bạc khóa:";
        silverBudgetWord = "bạc ngân sách";
        placeElementMsg = "Đặt vào ngũ hành ấn và tinh thạch";
        chooseFormLabel = "Chọn hình thức:";
        placeSplitMsg = "Đặt vào trang bị cần tách cường hóa";
        lockedSilverGainText = "- Bạc khóa thu được:";
        transferLabel = "Dịch chuyển";
        placeTransferMsg = "Đặt vào trang bị và đá dịch chuyển";
        placeCombineMsg = "Đặt vào đá cần ghép";
        combineLabel = "Ghép";
        upgradeLabel = "Nâng cấp";
        chooseLabel = "Chọn";
        stoneFullMsg = "Ô đá đã đầy.";
        combineToLevelText = "- Ghép thành đá cấp";
        insuranceLabel = "Bảo hiểm";
        maxStoneMsg = "Đá vượt mức tối đa.";
        needTwoStonesMsg = "Đặt vào ít nhất 2 đá thì mới có thể ghép được.";
        lockAfterCombineMsg = "Đá sau khi ghép sẽ bị khóa, bạn có muốn tiếp tục không?";
        useSilverLabel = "Sử dụng bạc";
        useLockedSilverLabel = "Sử dụng bạc khoá";
        stoneTransferLabel = "Đá dịch chuyển";
        crystalFullMsg = "Ô tinh thạch đã đầy.";
        shopLabel = "Cửa hàng";
        marketLabel = "Chợ";
        chooseItemToSellMsg = "Chọn vật phẩm cần bán";
        remainingWord = "còn";
        announceLabel = "Thông báo";
        tradeLabel = "Giao Dịch";
        transferSilverLabel = "Chuyển bạc";
        enterTransferSilverText = "Nhập số bạc cần chuyển:";
        tradeSlotFullMsg = "Ô giao dịch đã đầy.";
        lockLabel = "Khóa";
        // The # marks where the number of seconds goes; nothing in this class fills it in.
        waitSecondsLabel = "Chờ # giây";
        settingsLabel = "Cài đặt";
        lockAfterBackupMsg = "Trang bị sau khi làm đồ dự phòng sẽ bị khóa, bạn có đồng ý không?";
        squadLabel = "Tổ đội";
        expWord = "kinh nghiệm";
        systemLabel = "Hệ thống";
        claimLabel = "Nhận";
        bgMusicLabel = "Âm thanh nhạc nền";
        soundEffectLabel = "Âm thanh hiệu ứng";
        greenChestMsg = "Bảo rương xanh\n";
        reloadDataWarning = "Xóa dữ liệu để tải lại dữ liệu từ đầu. Bạn có muốn thực hiện không ?";
        goldTopupLabel = "Nạp vàng";
        shortcutLabel = "Phím tắt";
        noGroupInAreaMsg = "Không tìm thấy nhóm trong cùng khu vực.";
        // Uses \r\n line breaks, unlike most multi-line texts here which use \n. The rows grow
        // faster than linear: 10,000 gives 10 gold (1 per 1,000), while 1,000,000 gives 1,150,
        // which is 15% above that rate. The last lines add 5% and 3% for two card types and a 100%
        // locked-gold bonus on the first top-up.
        topupRateTableText = "Bảng giá trị quy đổi nạp:\r\n- 10.000 đồng nhận được 10 Vàng\r\n- 20.000 đồng nhận được 20 Vàng\r\n- 50.000 đồng nhận được 55 Vàng\r\n- 100.000 đồng nhận được 110 Vàng\r\n- 200.000 đồng nhận được 225 Vàng\r\n- 500.000 đồng nhận được 570 Vàng\r\n- 1.000.000 đồng nhận được 1.150 Vàng\r\n- 2.000.000 đồng nhận được 2.320 Vàng\r\n* Thẻ Megacard được tặng thêm 5% vàng\r\n* Thẻ FPT Gate được tặng thêm 3% vàng\r\n* Nạp lần đầu nhận được thêm 100% vàng khóa\r\nVí dụ: nạp 500.000 đồng sẽ nhận được 570 vàng và 570 vàng khóa";
        reportErrorLabel = "Báo lỗi";
        contentLabel = "Nội dung:";
        secretArtTrainLabel = "Luyện Bí Kíp";
        virtualKeyboardLabel = "Bàn phím ảo";
        systemKeyboardLabel = "Bàn phím hệ thống";
        hideOtherPlayersLabel = "Ẩn người chơi khác";
        hideEffectLabel = "Ẩn hiệu ứng";
        optimizeColorLabel = "Tối ưu màu";
        enterFriendNameText = "Nhập tên bạn hữu muốn thêm:";
        rankingBoardLabel = "Bảng xếp hạng";
        rankLabel = "Hạng";
        nameLabel = "Tên";
        accumulateLabel = "Tích lũy";
        equipAndMixMsg = "Đặt vào trang bị và pha lê cùng loại";
        daVillageLabel = "Làng Đá";
        laVillageLabel = "Làng Lá";
        viewInfoLabel = "Xem thông tin";
        makeFriendLabel = "Kết bạn";
        privateChatLabel = "Chat riêng";
        level10FeatureMsg = "Cấp độ 10 trở đi mới được sử dụng chức năng này.";
        // The price hint bounds locked silver per gold between 4,000 and 10,000.
        lockedSilverPriceHint = "Nhập giá bán bạc khóa, từ 4.000-10.000/1 vàng";
        oneGoldEquals = "1 vàng =";
        sellWithAmountLabel = "Bán với số lượng";
        commissionLabel = "Thu phí:";
        currentAmountLabel = "Hiện có:";
        // Starts with a space so it can follow a number. lockedSilverSuffix holds the same text
        // and lockedBacSuffix adds a full stop; they are separate fields.
        lockedSilverWord = " bạc khóa";
        invoiceLabel = "Hóa đơn:";
        // consumeLabel and refundPrefix both start with "- " and end with a space, so an amount
        // can follow each as a list line.
        consumeLabel = "- Tiêu hao ";
        refundPrefix = "- Thu về ";
        goldSuffix = " vàng";
        receiveChestLabel = "Nhận rương";
        winLabel = "Chiến thắng";
        startLabel = "Bắt đầu";
        nextLabel = "Tiếp";
        chestRewardLabel = "Phần thưởng: Bách Bảo Rương";
        rewardPrefix = "Thưởng: ";
        // These "or" fragments chain costs: a number, then silverOrText, a number, then
        // orCrystalText, and so on. Each starts and ends with a space where another value follows,
        // while orShellText ends the chain with no trailing space.
        orActivityText = " hoạt lực hoặc ";
        orShellText = " vỏ sò";
        silverOrText = " bạc hoặc ";
        orCrystalText = " tinh thạch hoặc ";
        orText = " hoặc ";
        goldWordSpaced = " vàng ";
        unluckyMsg = "Bạn đã không may mắn";
        exchangeLabel = "Quy đổi: ";
        deductedMsg = "Bạn bị trừ";
        noFightRecordMsg = "Chưa có chiêu đánh.";
        // The text fixes the limit at 4 characters per account.
        maxCharsMsg = "Mỗi tài khoản chỉ được tạo tối đa 4 nhân vật.";
        pleaseWaitMomentMsg = "Vui lòng chờ trong giây lát...";
        addLabel = "Cộng";
        cancelLabel = "Hủy";
        hideInfoFromPlayers = "Ẩn thông tin với người chơi khác";
        craftLabel = "Chế tạo";
        supportRangeLabel = "Phạm vi hỗ trợ đồng đội: ";
        secondsWordSpaced = " giây";
        autoSupportLabel = "Hỗ trợ tự động";
        levelPrefix = "Cấp: ";
        notLearnedSuffix = " (chưa học)";
        maxLevelReachedMsg = "Đã đạt cấp tối đa";
        currentLevelLabel = "Cấp hiện tại: ";
        nextLevelLabel = "Cấp kế: ";
        viewInfoTextLabel = "Xem thông tin";
        pointSuffix = " điểm";
        guideLabel = "Hướng dẫn";
        hpPrefix = "Hp: ";
        mpPrefix = "Mp: ";
        hiddenSkillInfo = "Thông tin kỹ năng đã bị ẩn";
        craftLevelPrefix = "- Cấp chế tạo: ";
        craftExpPrefix = "- Kinh nghiệm chế tạo: ";
        ownedLabel2 = "Hiện có:";
        activityPointSuffix = " hoạt lực";
        inspectLabel = "Khảm";
        levelLower = "cấp";
        placeSplitCrystalMsg = "Đặt vào trang bị cần tách pha lê";
        pkLevelText = ", cấp PK: ";
        clanPrefix = "Gia tộc: ";
        memberLabel = "Thành viên";
        leaderLabel = "Tộc trưởng";
        deputyLabel = "Tộc phó";
        elderLabel = "Trưởng lão";
        titlePrefix = "Chức danh: ";
        noClanText = "Gia tộc: chưa có";
        systemTabLabel = "Hệ thống";
        showAllLabel = "Xem tất cả";
        noticeLabel = "Thông báo";
        reminderTitle = "Nhắc nhở";
        // A name goes between deleteAllMailPrefix and deleteAllMailSuffix; the prefix ends in a
        // space and the suffix begins with one.
        deleteAllMailPrefix = "Bạn có muốn xóa tất cả tin nhắn liên quan tới ";
        deleteAllMailSuffix = " không?";
        friendLabel = "Kết bạn";
        teamLabel = "Tổ đội";
        inviteGroupLabel = "Mời vào nhóm";
        sendMailLabel = "Gởi thư";
        spinNextLabel = "Quay tiếp";
        claimRewardLabel = "Nhận thưởng";
        spinCountText = "Số lần quay: ";
        accumulatedText = "Tích lũy: ";
        accumulateLevelText = "Cấp tích lũy: ";
        clanLabel = "Gia tộc";
        leaveClanConfirm = "Bạn có muốn rời khỏi gia tộc không?";
        // Used around a name: "Bạn có muốn trục xuất " + "A" + expelConfirmSuffix asks whether to
        // expel A from the clan.
        expelConfirmPrefix = "Bạn có muốn trục xuất ";
        expelConfirmSuffix = " ra khỏi gia tộc không?";
        removeOfficerLabel = "Bãi chức";
        appointDeputyLabel = "Bổ nhiệm tộc phó";
        appointElderLabel = "Bổ nhiệm trưởng lão";
        expelLabel = "Trục xuất";
        salaryLabel = "Phát lương";
        unmuteLabel = "Bỏ cấm chat";
        muteLabel = "Cấm chat";
        sendMailButton = "Gởi thư";
        announcementLabel = "Thông báo";
        withdrawFundLabel = "Rút quỹ";
        contributeFundLabel = "Góp quỹ";
        leaveClanLabel = "Rời gia tộc";
        clanWeeklyContribText = "Cống hiến tuần: ";
        clanContribText = "Cống hiến: ";
        clanNameText = "Tên gia tộc: ";
        levelText = "Cấp: ";
        expText = "Kinh nghiệm: ";
        notReachedText = "chưa đạt";
        metRequirementText = "đạt yêu cầu";
        memberCountText = "Thành viên: ";
        clanSilverText = "Ngân sách: ";
        shopOpenCountText = "Số lần mở cửa ải: ";
        foundedDateText = "Ngày thành lập: ";
        bacSuffix = " bạc";
        gameErrorLabel = "Lỗi game";
        cardErrorLabel = "Lỗi thẻ ";
        formLabel = "Hình thức:";
        titleLabel = "Tiêu đề:";
        transferSuccessMsg = "- Dịch chuyển thành công.";
        transferNote2 = "- Cấp cường hóa của 2 trang bị đã được chuyển đổi.";
        transferNote3 = "- 2 trang bị dịch chuyển phải cùng loại.";
        transferNote4 = "- Dịch chuyển trang bị cùng cấp, hoặc cao hơn.";
        enhancedGearMsg = "Trang bị đã cường hóa.";
        unenhancedGearMsg = "Trang bị chưa cường hóa.";
        stoneTransferredMsg = "Đá dịch chuyển.";
        transferredEnhancedMsg = "Trang bị đã được dịch chuyển cường hóa.";
        needGearAndStoneMsg = "Cần đặt vào đầy đủ trang bị và đá dịch chuyển.";
        transferDifferentTypeMsg = "Không thể dịch chuyển 2 trang bị khác loại.";
        transferSameLevelMsg = "Chỉ được dịch chuyển trang bị cùng cấp, hoặc cao hơn.";
        highTierStoneNote = "Trang bị từ +15 trở lên phải dùng đá dịch chuyển (cao cấp).";
        midTierStoneNote = "Trang bị từ +11 trở lên phải dùng đá dịch chuyển (trung cấp).";
        lockAfterTransferMsg = "Trang bị sau khi dịch chuyển sẽ bị khóa, bạn có muốn tiếp tục không?";
        // The revive question states a cost of 1 locked gold, with ordinary gold used when locked
        // gold runs out.
        reviveCostMsg = "Hồi sinh sẽ hao tốn 1 vàng khóa (nếu không đủ vàng khóa sẽ sử dụng vàng). Bạn có đồng ý hồi sinh tại chỗ không?";
        youWereWord = "Bạn đã bị ";
        woundedSuffix = " đánh trọng thương";
        woundedMsg = "Bạn đã bị trọng thương";
        chooseActionMsg = "Chọn thao tác để tiếp tục";
        retryLabel = "Thử lại";
        quitGameLabel = "Thoát Game";
        secretArtNote = "- Đặt vào 1.000 mảnh bí kíp";
        // Contains a # marker for the silver fee amount.
        feeNote = "- Lệ phí: # bạc";
        downloadLabel = "Tải về: ";
        versionLabel = "Phiên bản: ";
        tryTransportLabel = "Thử vận may";
        dodgeLabel = "Né đòn";
        expShort = "EXP ";
        bacShort = "Bạc ";
        lockedBacShort = "Bạc khóa ";
        goldShort = "Vàng ";
        lockedGoldShort = "Vàng khóa ";
        sendSellLabel = "Gởi bán";
        purchaseLabel = "Thu mua";
        cancelTradeLabel = "Hủy giao dịch";
        lockedBacTradeTitle = "Giao Dịch Bạc Khóa";
        sttLabel = "STT";
        sellerLabel = "Người bán";
        lockedSilverAmountHeader = "Số bạc khóa";
        ratePerGoldHeader = "Tỉ lệ/1 vàng";
        lockedSilverSuffix = " bạc khóa";
        giftLabel = "Quà tặng";
        enterGiftCodeLabel = "Nhập mã quà tặng:";
        currentStockText = "Hiện đang có: ";
        enterSilverText = "Nhập số bạc: ";
        invalidInputMsg = "Nhập thông tin chưa đúng";
        accumulatedPrefix = "Tích lũy: ";
        waitPrefix = "Chờ ";
        remainingPrefix = "Còn ";
        redChestMsg = "Bảo rương đỏ\n";
        invalidValueMsg = "Giá trị nhập chưa đúng.";
        notEnoughSilverToTransferMsg = "Túi không đủ bạc để chuyển.";
        streetSellLabel = "Rao bán";
        distributeLabel = "Phân phát";
        validUntilLabel = "Hạn sử dụng: ";
        classPrefix = "Lớp: ";
        requireLevelLabel = "Yêu cầu cấp: ";
        requirePrefix = "Yêu cầu ";
        requireSideLabel = "Yêu cầu tài phú: ";
        requireGenderLabel = "Yêu cầu giới tính: ";
        elementPrefix = "Nguyên tố: ";
        lockedStatus = "Đã khóa";
        unlockedStatus = "Không khóa";
        canRefineText = "Có thể tinh luyện trang bị";
        canStackText = "Có thể xếp chồng";
        buyPriceLabel = "Giá mua: ";
        sellPriceLabel = "Giá bán: ";
        trainLevelLabel = "Kích độ tu luyện";
        enhanceLevelLabel = "Kích cường hóa";
        hiddenLabel = "Kích ẩn: ";
        treasureLocationLabel = "Địa điểm kho báu: ";
        positionLabel = "Vị trí:";
        appraiseLabel = "Giám định";
        reserveLabel = "Dự phòng";
        // Ends with a space and has no matching suffix field, so the item name and the rest of the
        // question come from elsewhere.
        confirmDiscardPrefix = "Bạn có đồng ý vứt bỏ ";
        secretArtFullMsg = "Ô bí kíp đã đầy.";
        buyConfirmPrefix = "Bạn có đồng ý mua vật phẩm với giá ";
        bagFullMsg = "Ô chứa vật phẩm đã đầy.";
        // Despite the field name, the value is the upper-case word for send; doneUpper on the next
        // line is the upper-case word for done.
        backUpper = "GỞI";
        doneUpper = "XONG";
        createClanLabel = "Lập gia tộc";
        clanNameLabel = "Tên gia tộc:";
        onlineOnlyLabel = "Chỉ hiện online";
        populationText = "Dân số: ";
        inviteFriendSuffix = " (mời kết bạn)";
        receiveFriendReqLabel = "Nhận lời kết bạn";
        declineLabel = "Không đồng ý";
        deleteFriendLabel = "Xóa kết bạn";
        deleteEnemyLabel = "Xóa thù địch";
        subjectLabel = "Chủ đề:";
        senderLabel = "Người gửi:";
        attachmentLabel = "Đính kèm:";
        cannotDeleteAttachedMailMsg = "Không thể xóa thư có vật phẩm đính kèm.";
        deleteMailConfirmMsg = "Thư sau khi xóa sẽ không thể phục hồi, bạn có muốn tiếp tục không?";
        emptySubjectText = "Chủ đề rỗng";
        enterContentHint = "Nhập nội dung";
        sendLabel = "Gởi";
        recipientLabel = "Người nhận:";
        itemLabel = "Vật phẩm:";
        feeLabel = "Lệ phí:";
        openBagHintMsg = "Vào giao diện túi để chọn vật phẩm.";
        enterRecipientHint = "Nhập tên người nhận";
        // Contains a # marker for the maximum silver that can still be sent.
        sendLimitMsg = "Túi không đủ bạc để gửi, chỉ có thể chuyển tối đa # bạc";
        wrongSubjectMsg = "Chủ đề chưa đúng.";
        wrongRecipientMsg = "Tên người nhận chưa đúng.";
        selectAllLabel = "Chọn hết";
        deselectLabel = "Xóa đã chọn";
        deleteReadLabel = "Xóa đã đọc";
        stillPrefix = "còn ";
        hasAttachmentWord = "có đính kèm";
        claimBeforeDeleteMsg = "Vui lòng nhận vật phẩm trong thư trước khi xóa.";
        noMailToDeleteMsg = "Không có thư để xóa.";
        questWord = "Nhiệm vụ";
        enterSubjectHint = "Nhập chủ đề";
        areaPrefix = "Khu vực ";
        boundToHotkeyMsg = " đã được gắn vào phím tắt.";
        vote = "Tỷ võ";
        huntLabel = "Cừu sát";
        applyClanLabel = "Xin vào gia tộc";
        inviteClanLabel = "Mời vào gia tộc";
        npcListLabel = "Danh sách NPC";
        enterClanNameText = "Nhập tên gia tộc:";
        enterChallengeNameText = "Nhập tên nhân vật muốn thách đấu:";
        enterBetPrompt = "Nhập số tiền cược:";
        allSpareEquipUsedMsg = "Tất cả trang bị dự phòng đã được sử dụng vào nhân vật và ngược lại.";
        itemSentToSellMsg = "Vật phẩm đã được gởi bán.";
        mailSentOkMsg = "Đã gởi thư thành công.";
        // Begins with a closing single quote, so the text before it must supply the opening quote
        // and the name.
        tradeInviteQuestion = "' muốn mời bạn giao dịch, bạn có đồng ý không?";
        tradeSuccessMsg = "Giao dịch thành công.";
        friendRequestSentSuffix = " đã gửi lời mời kết bạn.";
        autoUseHpMsg = "Chiêu sẽ tự động sử dụng khi Hp giảm dưới 20%.";
        levelNotEnoughMsg = "Cấp hiện tại chưa đạt yêu cầu để sử dụng.";
        clanWord = "Gia tộc";
        // maxSocketTypesText and expandedSocketTypesText carry a # for a count, and
        // expandSocketTypeMsg carries a # for the gold cost. expandLimitMsg fixes the extra
        // crystal types at 2 per character.
        maxSocketTypesText = "Được khảm tối đa # loại pha lê";
        expandSocketTypeMsg = "Mở rộng thêm 1 loại pha lê vào tất cả trang bị, cần tiêu hao # vàng. Bạn có đồng ý không?";
        expandLimitMsg = "Mỗi nhân vật chỉ được mở tối đa thêm 2 loại pha lê vào tất cả trang bị.";
        expandedSocketTypesText = "Đã mở thêm # loại pha lê";
        expandedLabel = "Đã mở";
        containsEnhancedStoneMsg = "Bên trong chứa rất nhiều đá cường hóa";
        mediumGoldItem = "Vàng loại vừa\n";
        // The value is a group invitation question that starts with a space for the inviter's
        // name; clanJoinRequestQuestion is the matching "wants to join the group" form.
        clanInviteQuestion = " mời bạn vào nhóm, bạn có đồng ý vào nhóm không?";
        duelInviteQuestion = " muốn tỷ võ với bạn, bạn có đồng ý tỷ võ không?";
        offlineTimeText = "- Thời gian đã rời mạng ";
        // linhChiTimeText, expGainedText and linhChiExpNote each start with a newline, so they
        // extend offlineTimeText onto following lines when appended after it.
        linhChiTimeText = "\n- Thời gian sử dụng Xích Linh Chi ";
        expGainedText = "\n- Kinh nghiệm nhận được ";
        linhChiExpNote = "\n- Sử dụng Xích Linh Chi sẽ nhận được kinh nghiệm ủy thác";
        duelArenaInviteQuestion = " muốn tỷ võ lôi đài với bạn, bạn có đồng ý tỷ võ ở lôi đài không?";
        // These fragments start and end with spaces so they can sit between names and values, for
        // example "A" + isWithSpace + "B" + clanOfSpace + "C".
        levelWithSpace = " cấp ";
        welfareWithSpace = " tài phú ";
        isWithSpace = " là ";
        clanOfSpace = " của gia tộc ";
        // Starts with a comma so it follows the inviter's name directly; joinClanRequestMsg uses
        // the same shape for a request to join.
        joinClanQuestion = ", muốn mời bạn gia nhập gia tộc, bạn có đồng ý không?";
        startDuelSuffix = " và bạn bắt đầu tỷ võ.";
        enableHuntPrefix = "Bạn đã bật trạng thái cừu sát ";
        huntStartedSuffix = " đã bắt đầu cừu sát bạn.";
        huntCancelledMsg = "Cừu sát đã bị hủy.";
        cancelHuntSuffix = " đã hủy cừu sát.";
        andWord = " và ";
        duelDrawSuffix = " đã tỷ võ hòa nhau.";
        duelWonText = " đã tỷ võ thắng ";
        clanJoinRequestQuestion = " muốn xin vào nhóm, bạn có đồng ý không?";
        infoPotentialHint = "Mở giao diện Thông tin/Tiềm năng để tăng điểm.";
        infoSkillHint = "Mở giao diện Thông tin/Kỹ năng để tăng điểm.";
        activityWord = "hoạt lực.";
        newestLabel = "Mới nhất";
        priceWord = "Giá";
        itemTypeLabel = "Loại vật phẩm";
        samePriceLabel = "Giá cùng loại";
        sellerNameLabel = "Tên người bán";
        searchByLabel = "Tìm theo:";
        sortByLabel = "Sắp xếp theo:";
        sellPriceColon = "Giá bán:";
        timeLabel = "Thời gian:";
        feeShortLabel = "Phí:";
        sellerPriceHeader = "Người bán/Giá";
        itemOnSaleLabel = "Vật phẩm đang bán";
        timeHeaderLabel = "Thời gian";
        buyButton = "Mua";
        invalidSellPriceMsg = "Giá bán chưa hợp lệ.";
        notEnoughFeeMsg = "Không đủ bạc để trả phí.";
        // The listing question fixes a 500-silver cost per listing.
        listingFeeMsg = "Mỗi lần rao bán tốn 500 Bạc. Bạn có đồng ý không?";
        notEnoughSilverBuyMsg = "Không đủ bạc để mua.";
        // Opens a single quote. Read with withPricePrefix and confirmBuySuffix, an item "Áo" at
        // price 500 gives "Bạn có đồng ý mua 'Áo' với giá 500 bạc không?".
        confirmBuyPrefix = "Bạn có đồng ý mua '";
        withPricePrefix = "' với giá ";
        confirmBuySuffix = " bạc không?";
        eliteLabel = "Tinh Anh";
        commandLabel = "Thủ Lĩnh";
        smallGoldChestMsg = "Vàng loại nhỏ\n";
        leadSuffix = " dẫn về";
        clanWordSuffix = " hộ tống";
        levelEnglish = "Level";
        // The hint says only even numbers may be entered; nothing in this class checks that.
        enterGoldEvenOnlyMsg = "Nhập số vàng, chỉ được nhập số chẵn";
        goldToBuyLabel = "Số vàng dùng để mua:";
        ownedText = "Hiện có:";
        highQualityImageLabel = "Hình ảnh chất lượng cao";
        mediumQualityImageLabel = "Hình ảnh chất lượng vừa";
        lowQualityImageLabel = "Hình ảnh chất lượng thấp";
        veryLowQualityImageLabel = "Hình ảnh chất lượng rất thấp";
        changeImageQualityMsg = "Thay đổi chất lượng hình ảnh cần phải tải lại dữ liệu, bạn có muốn tiếp tục không?";
        chooseImageQualityHint = "Chọn chất lượng hình ảnh để tối ưu bộ nhớ";
        chooseSuitableQualityNote = "(nên chọn chất lượng phù hợp để chơi mượt hơn)";
        salaryRecipientLabel = "Người nhận lương: ";
        enterSalaryLabel = "Nhập tiền lương: ";
        // invalidInputMsg, invalidInfoWarn, invalidInfoNote and invalidInfoMsg all receive the
        // same sentence but remain independent fields.
        invalidInfoWarn = "Nhập thông tin chưa đúng";
        waitMomentMsg = "Vui lòng chờ trong giây lát...";
        exitGameConfirmMsg = "Bạn có đồng ý thoát khỏi trò chơi không?";
        budgetLabel = "Ngân sách đang có: ";
        enterBacLabel = "Nhập số bạc: ";
        invalidInfoNote = "Nhập thông tin chưa đúng";
        completedLabel = "Hoàn Thành";
        receiveLabel = "Nhận";
        cancelWord = "Hủy";
        splitItemLabel = "Tách vật phẩm";
        splitEnhancedMsg = "Trang bị đã được tách cường hóa.";
        placeEnhancedMsg = "Đặt vào trang bị đã cường hóa.";
        // The warning states that enhancement returns to +0 after splitting.
        splitResetWarning = "Cấp cường hóa sẽ trở về +0 sau khi tách, bạn có muốn tiếp tục không?";
        itemToDeliverLabel = "Vật phẩm cần giao:";
        mainLabel = "Chính: ";
        findPrefix = "- Tìm ";
        questDoneMsg = "Đã làm hết nhiệm vụ";
        toReceiveQuestSuffix = " để nhận nhiệm vụ";
        // questLevelNote holds the same words with two leading spaces instead of "- ", for an
        // indented line.
        questLevelRequirement = "- Level yêu cầu: ";
        weeklyPrefix = "Tuần hoàn ";
        splitPotionCostText = "Tách lấy pha lê sẽ tiêu hao # vàng. Bạn có muốn tiếp tục không?";
        toClaimSuffix = " để nhận phần thưởng";
        restoreBeastLabel = "Thu phục Quỷ Thú ";
        cancelQuestLabel = "Hủy nhiệm vụ";
        allQuestDoneMsg = "Bạn đã hoàn thành tất cả nhiệm vụ, nhiệm vụ mới sẽ được cập nhật ở phiên bản tiếp theo.";
        questPrefix = "Nhiệm vụ: ";
        noteFindPrefix = "Ghi chú: đi tìm ";
        questLevelNote = "  - Level yêu cầu: ";
        noteDonePrefix = "Ghi chú: nhiệm vụ đã hoàn thành hãy đi tìm ";
        cancelQuestConfirmMsg = "Bạn có đồng ý hủy bỏ nhiệm vụ này không?";
        questRewardLabel = "Phần thưởng: ";
        leaveGroupLabel = "Rời nhóm";
        lockClanLabel = "Khóa nhóm";
        autoJoinClanLabel = "Tự cho vào nhóm";
        searchLabel = "Tìm";
        createClanButton = "Tạo nhóm";
        disbandLabel = "Giải tán";
        groupChatLabel = "Chat nhóm";
        leaderTitle = "Nhóm trưởng";
        fullSuffix = "(đã đầy)";
        // Ends with a closing parenthesis but opens none, so the caller's preceding text must
        // contain the matching "(".
        membersSuffix = " thành viên)";
        transferLeaderLabel = "Nhường trưởng nhóm";
        leaveClanButton = "Đuổi khỏi nhóm";
        applyClanButton = "Xin vào nhóm";
        enterBroadcastMsg = "Nhập vào câu thông báo:";
        invalidInfoMsg = "Nhập thông tin chưa đúng";
        levelUpLabel = "Lên Cấp";
        drawLabel = "Hòa";
        winText = "Thắng";
        loseText = "Thua";
        levelLabelCap = "Cấp";
        nameHeader = "Tên";
        accumulateHeader = "Tích lũy";
        welfareLabel = "Tài phú";
        attendanceLabel = "Chuyên cần";
        trainingLabel = "Luyện tập";
        classHeader = "Lớp";
        clanHeader = "Gia tộc";
        lockedBacSuffix = " bạc khóa.";
        needPrefixWord = "Cần ";
        maxEnhancedMsg = "- Trang bị đã cường hóa tối đa.";
        enhanceSuccessMsg = "- Cường hóa thành công.";
        gearUpgradedMsg = "- Trang bị được lên cấp.";
        enhanceFailMsg = "- Cường hóa thất bại.";
        gearUnchangedNote = "- Trang bị không đổi.";
        gearDowngradedMsg = "- Trang bị giảm cấp cường hóa.";
        placeToEnhanceMsg = "Đặt vào trang bị cần cường hóa.";
        // The note sets a lower bound: enhancing is allowed only at a 10% or higher success rate.
        enhanceChanceNote = "Tỉ lệ thành công ít nhất từ 10% trở lên mới được cường hóa.";
        notEnoughLockedSilverMsg = "Không đủ bạc khóa sẽ dùng sang bạc bạn có đồng ý không?";
        upgradeSuccessMsg = "- Nâng cấp thành công.";
        placeElementCrystalMsg = "Cần đặt vào ngũ hành ấn và tinh thạch.";
        maxStatsMsg = "Đã nâng cấp tối đa chỉ số.";
        trainWord = "Luyện";
        placeSecretArtMsg = "Đặt vào bí kíp cần luyện";
        trainedSecretArtMsg = "Đã luyện thành bí kíp mới.";
        needTwoOtherSecretArtsMsg = "- Cần bỏ vào 2 cuốn bí kíp khác loại";
        secretArtMaxMsg = "- Bí kíp phải được tu luyện tối đa";
        secretArtTierNote = "- Dùng loại sơ để luyện trung, loại trung để luyện cao";
        confirmTrainSecretArt = "Bạn có thật sự muốn luyện bí kíp không?";
        autoSelectLabel = "Tự chọn";
        // dayPrefix and hourPrefix end with a space, minuteWord, hourWord and secondWord have
        // none, and daySpaced has spaces on both sides.
        dayPrefix = "ngày ";
        hourPrefix = "giờ ";
        minuteWord = "phút";
        hourWord = "giờ";
        daySpaced = " ngày ";
        secondWord = "giây";
        battleLabel = "Trận đấu";
        winWord = "thắng";
        loseWord = "thua";
        battleTimeText = "Thời gian thi đấu ";
        remainingSuffix = " còn ";
        chooseTopupLevelMsg = "Vui lòng chọn mức nạp:";
        increaseMatchLabel = "Tăng tương khắc";
        decreaseMatchLabel = "Giảm tương khắc";
        topupAccumulateLabel = "Tích lũy nạp";
        // Contains a # for the current point total and six tiers, from 200,000 points for 20
        // locked gold up to 10,000,000 points for 2,200 locked gold. The text says points reset to
        // 0 after the first day of the month.
        topupPointsNote = "Bạn đã tích lũy # điểm nạp, qua ngày đầu tiên của tháng điểm tích lũy sẽ trở về 0. Sau khi nhận thưởng điểm tích lũy cũng sẽ bị giảm đi\n- 200.000: 20 vàng khóa\n- 500.000: 60 vàng khóa\n- 1.000.000: 150 vàng khóa\n- 2.000.000: 350 vàng khóa\n- 5.000.000: 1.000 vàng khóa\n- 10.000.000: 2.200 vàng khóa";
        socketSuccessMsg = "- Khảm pha lê thành công.";
        largeGoldItem = "Vàng loại lớn\n";
        needCountPrefix = "- Cần # ";
        // Both texts end with " và " (and), so another fragment, such as one of the token names
        // set below, must follow.
        equipLevel40Msg = "Đặt vào vũ khí cấp 40 trở lên và ";
        equipLevel40MsgArmor = "Đặt vào trang bị cấp 40 trở lên và ";
        myobokuTokenName = "lệnh bài Myoboku";
        smallBambooRemoveMsg = "Thỏi bạc nhỏ\n";
        kazekageTokenName = "lệnh bài Kazekage";
        tsuchikageTokenName = "lệnh bài Tsuchikage";
        mizukageTokenName = "lệnh bài Mizukage";
        needGearAndCrystalMsg = "Cần đặt vào trang bị và pha lê";
        chooseCrystalSwapMsg = "Chọn trang bị có thể đổi tinh thạch";
        freePlayTimeText = "- Giờ chơi miễn phí: ";
        paidPlayTimeText = "- Giờ chơi nạp: ";
        // Read in order, dailyGiftLevelNote, freePlayNoteLine2 and freePlayNoteLine3 form one
        // sentence split over three lines.
        dailyGiftLevelNote = "Cấp 40 trở lên mỗi ngày được tặng 18h";
        freePlayNoteLine2 = "chơi miễn phí, nếu hết giờ chơi đánh quái";
        freePlayNoteLine3 = "sẽ không rơi kinh nghiệm và bạc khóa...";
        chooseKazekageGearMsg = "Chọn trang bị Kazekage cần đổi";
        chooseHienNhanGearMsg = "Chọn trang bị Hiền Nhân cần đổi";
        chooseMizukageGearMsg = "Chọn trang bị Mizukage cần đổi";
        chooseTsuchikageGearAlt = "Chọn trang bị Tsuchikage cần đổi";
        trainedSuccessText = "Đã luyện thành công ";
        addSlotLabel = "Thêm ô";
        topupTableLabel = "Bảng Giá Nạp";
        notYetText = "Chưa có";
        helloSuffix = ", xin chào";
        // The question offers 9 more bag slots for 90 gold, which is 10 gold per slot.
        expandBagCostMsg = "Mở rộng thêm 9 ô chứa vật phẩm cần hao tốn 90 vàng, bạn có đồng ý không?";
        emailLabel = "Email: ";
        characterPrefix = "Nhân vật: ";
        clientVersionLabel = "Phiên bản: ";
        matchmakingLabel = "Tỷ Võ";
        huntName = "Cừu Sát";
        helloLabel = "Xin chào";
        joinClanRequestMsg = ", muốn xin gia nhập gia tộc, bạn có đồng ý không?";
        changeTokenLabel = "Đổi lệnh bài";
        changeElementLabel = "Đổi hệ";
        // These "Alt" fields get the same sentences as their non-Alt partners (for example
        // chooseTsuchikageGearMsg and chooseTsuchikageGearAlt), so either name yields equal text.
        chooseKazekageGearAlt = "Chọn trang bị Kazekage cần đổi";
        chooseMizukageGearAlt = "Chọn trang bị Mizukage cần đổi";
        chooseTsuchikageGearMsg = "Chọn trang bị Tsuchikage cần đổi";
        chooseHienNhanGearAlt = "Chọn trang bị Hiền Nhân cần đổi";
        needGoldLabel = "Cần # vàng";
        chooseElementLabel = "Chọn hệ muốn thay đổi";
        notEnoughMpMsg = "Không đủ Mp sử dụng chiêu";
        supportUseLabel = "Sự dụng hỗ trợ";
        subLabel = "Phụ: ";
        titleByFeatherText = "Danh hiệu theo phi phong";
        permanentLabel = "Vĩnh viễn";
        removeLeftFriendMsg = "Thỏi bạc vừa\n";
        blessingLabel = "Phúc lợi";
        receiveButton = "Nhận";
        heroesOriginTitle = "Heroes Origin";
        nominateLabel = "Đề cử";
        dropItemMsg = "Vứt bỏ vật phẩm sẽ tắt chế độ tự động nhặt vật phẩm. Bạn có đồng ý vứt bỏ vật phẩm không?";
        optimizeLabel = "Tùy chỉnh tối ưu:";
        chooseServerUpper = "CHỌN MÁY CHỦ";
        goldWord = "vàng";
        onlineTodayText = "Thời gian online hôm nay: ";
        onlineStreakText = "Đã online liên tục: ";
        onlineResetNote = "Nếu ngưng online số lần online sẽ trở về 1";
        levelNowLabel = "Cấp hiện tại: ";
        totalTopupText = "Tổng tích lũy nạp: ";
        topupTodayText = "Hôm nay bạn đã nạp: ";
        spentTodayText = "Hôm nay bạn đã tiêu xài: ";
        spentWeekText = "Tuần này bạn đã tiêu xài: ";
        maxLevelDoneText = "đã đạt cấp tối đa";
        needWord = "Cần";
        socketWord = "pha lê";
        useMoreCostMsg = "Sử dụng nhiều hơn sẽ lãng phí";
        totalRankText = "Tổng số Rank trong máy chủ: ";
        rankRewardNote = "Khi đủ số lượng Rank tất cả nhân vật sẽ có quà";
        expandLabel = "Mở rộng";
        level40ExpandNote = "Cấp 40 trở lên thì mới được mở rộng thêm 1 loại pha lê vào tất cả các trang bị";
        secondExpandNote = "Mở rộng thêm loại pha lê thứ 2 vào tất cả các trang bị cần phải từ cấp 40 trở lên";
        dailyTaskLabel = "Nhiệm vụ mỗi ngày";
        openLabel = "Khai mở";
        notEnoughBudgetMsg = "Không đủ bạc ngân sách để khai mở kỹ năng này.";
        // Contains a # for the clan-budget silver cost; notEnoughBudgetMsg and clanLevelSkillMsg
        // are the two refusal texts for the same action.
        unlockSkillCostMsg = "Khai mở sẽ tiêu hao # bạc ngân sách. Bạn có đồng ý khai mở kỹ năng này không.";
        clanLevelSkillMsg = "Cấp bang hội chưa đạt yêu cầu để khai mở kỹ năng này.";
        goToLabel = "Đi tới";
        classLevelNote = "Sau khi gia nhập lớp học thì mới được sử dụng chức năng này.";
        switchAccountQuestion = "Bạn có đồng ý đổi tài khoản không?";
        enterLabel = "Xin vào";
        enterShort = "Xin";
        useItemLabel = "Sử dụng vật phẩm";
        invalidUseCountMsg = "Số lượng sử dụng vật phẩm chưa đúng.";
        maintainLabel = "Bảo trì";
        okLabel = "Tốt";
        chooseEquipAndStoneMsg = "Chọn trang bị và đá để cường hóa";
        npcNotFoundMsg = "Không thể tìm thấy NPC, hiện tại chưa đến thời gian diễn ra hoạt động này.";
        tsunadeNearbyMsg = "Senju Tsunade đang ở gần đây, hãy đi tìm xung quanh";
        summonNotFoundMsg = "Không thể tìm thấy Vạn Cổ Yêu Thú, hiện tại chưa đến thời gian diễn ra hoạt động này.";
        summonNearbyMsg = "Vạn Cổ Yêu Thú đang ở gần đây, hãy đi tìm xung quanh. Nếu không tìm thấy hãy thử đổi kênh khu vực.";
        useWillReceiveText = "Sử dụng sẽ nhận được";
        titleLabelHeader = "Danh hiệu";
        chooseStoneToCombineMsg = "Chọn đá để ghép";
        chooseEquipAndSocketMsg = "Chọn vật trang bị và pha lê";
        chooseItemToEnhanceMsg = "Chọn vật phẩm cần tách cường hóa";
        chooseItemToSplitMsg = "Chọn vật phẩm cần tách pha lê";
        topRaceClosedMsg = "Sự kiện đua top này chưa mở";
        // The # marks the rank needed to unlock the feature.
        rankUnlockMsg = "Rank # trở lên mới được sử dụng tính năng này";
        topupGiftLabel = "Quà nạp";
        rankGiftLabel = "Quà Rank";
        investLabel = "Đầu tư";
        topupStreakText = "Bạn đã nạp liên tục: # ngày";
        deadlinePrefix = "Hạn chót tham gia: ";
        eventEndedMsg = "Hiện tại sự kiện này đã kết thúc";
        // topupOnceText and topupRewardNote form one sentence across two lines.
        topupOnceText = "- Nạp 1 lần đúng theo giá trị yêu cầu hoặc lớn";
        topupRewardNote = "giá trị yêu cầu thì mới được nhận quà";
        detailLabel = "Chi tiết";
        highestRankText = "Rank hiện tại cao nhất trong máy chủ: Rank";
        spinCountLabel = "Số lượt quay: ";
        prizeLabel = "Phần thưởng: ";
        spinRateSuffix = " * tỉ lệ quay được";
        noblePrizeMsg = "Dùng thẻ đầu tư quý tộc để được nhận thưởng";
        heroPrizeMsg = "Dùng thẻ đầu tư hiệp sĩ để được nhận thưởng";
        totalInvestText = "Tổng số đầu tư trong máy chủ: ";
        investRewardNote = "Khi đủ số tầu tư tất cả nhân vật sẽ có quà";
        boughtLabel = "Đã mua";
        rankRewardDetailText = "\n- Chỉ cần trong máy chủ có nhân vật đạt cấp độ Rank theo yêu cầu thì tất cả các Rank trong máy chủ đều được nhận quà.\n- Cấp Rank càng cao thì nhận phần thưởng càng nhiều.";
        // Point thresholds map to spins: 80 points give 1 spin, 480 give 2, 880 give 3, 1,880 give
        // 4 and 3,280 give 5. So 900 points reach 3 spins, and the third spin pays 880 locked gold
        // times the spin rate.
        spinEventDetailText = "- Tích lũy điểm vòng quay để nhận số lần quay:\n   + 80 điểm: 1 lần quay\n   + 480 điểm: 2 lần quay\n   + 880 điểm: 3 lần quay\n   + 1.880 điểm: 4 lần quay\n   + 3.280 điểm: 5 lần quay\n- Phần thưởng khi tham gia vòng quay nạp:\n   + Quay lần 1: 80 vàng khóa * tỉ lệ quay\n   + Quay lần 2: 480 vàng khóa * tỉ lệ quay\n   + Quay lần 3: 880 vàng khóa * tỉ lệ quay\n   + Quay lần 4: 1.880 vàng khóa * tỉ lệ quay\n   + Quay lần 5: 3.280 vàng khóa * tỉ lệ quay\nLưu ý: khi nạp vàng trong thời gian diễn ra sự kiện\nvòng quay nạp thì điểm vòng quay mới được tính, sau\nkhi sự kiện kết thúc thì điểm vòng quay sẽ trở về 0.";
        // Each status starts with a colour tag (c#cyan, c#orange, c#yellow) glued directly to the
        // words, with no space between tag and text.
        upcomingStatus = "c#cyanSắp diễn ra";
        endedStatus = "c#orangeĐã kết thúc";
        ongoingStatus = "c#yellowĐang diễn ra";
        startPrefix = "Bắt đầu ";
        endPrefix = "Kết thúc ";
        // The # inside the parentheses marks the expiry value.
        utilityLabel = "Tiện ích (hsd #)";
        noDiscountEventMsg = "Chưa có sự kiện khuyến mãi giảm giá vật phẩm";
        premiumPrizeNote = "- Phần thưởng: bí kíp cao cấp";
        largeSilverIngot = "Thỏi bạc lớn\n";
        // These item names each end with a newline, like greenChestMsg and the gold and silver
        // item texts, so further text starts on the next line.
        smallActivityPotion = "Bình hoạt lực nhỏ\n";
        mediumActivityPotion = "Bình hoạt lực vừa\n";
        largeActivityPotion = "Bình hoạt lực lớn\n";
        smallCrystalMsg = "Tinh thạch nhỏ\n";
        mediumCrystalMsg = "Tinh thạch vừa\n";
        largeCrystalMsg = "Tinh thạch lớn\n";
        energyPrefix = "Hoạt lực ";
        closeLabel = "CLOSE";
        followLabel = "Tự Theo Sau";
        // World chat costs 2 gold per message, while serverChatFeeNote states 7 gold for
        // cross-server chat.
        chatCostNote = "Sử dụng loa khi chat tin thế giới sẽ bị trừ 2 vàng.";
        placeTwoCostumesMsg = "Đặt vào ít nhất 2 vật phẩm cải trang khác loại";
        chooseCostumeToCombineMsg = "Chọn vật phẩm cải trang để ghép";
        // Contains a # marker for the gold fee.
        combineFeeText = "- Lệ phí: # vàng";
        costumeLockWarning = "Cải trang sẽ bị khóa sau khi ghép, bạn có muốn tiếp tục không?";
        combineSuccessMsg = "- Đã ghép thành công";
        // chooseCostumeThenMsg and defaultButtonNote read as one instruction across two lines;
        // defaultButtonNote holds escaped double quotes around the button name.
        chooseCostumeThenMsg = "- Chọn vào cải trang rồi chọn";
        defaultButtonNote = "nút \"Mặc định\" để có được";
        placeCostumeSplitMsg = "Đặt vào cải trang cần tách";
        costumeSplitResetMsg = "Cải trang sau khi tách sẽ trở về trạng thái ban đầu, bạn có muốn tiếp tục không?";
        chooseCostumeToSplitMsg = "Chọn vật phẩm cải trang để tách";
        // Starts lower-case with no leading space, so the costume name goes before it with its own
        // trailing space.
        costumeSlotFullMsg = "đã có trong ô ghép. Mỗi loại cải trang chỉ được chọn một lần.";
        splitSuccessMsg = "- Đã tách thành công";
        onlyCombinedCostumeMsg = "- Chỉ chọn cải trang đã ghép";
        extraSellTaxNote = "Trừ thêm 1% bạc";
        afterSellLabel = "sau khi bán được";
        invalidKeyMsg = "Phím gắn không hợp lệ! Chỉ sử dụng các ký tự A-Z.";
        itemLevelLabel = "Cấp vật phẩm";
        pointLabel = "Điểm";
        autoCombineLabel = "Tự ghép thành";
        // The note sets a 50% success threshold and says only locked silver is spent.
        autoCombineNote = "Sẽ tự động ghép khi số lượng đá trong túi có thỉ lệ ghép thành công từ 50% trở lên (chỉ dùng bạc khóa để ghép)";
        clearBagNote = "Tất cả các trang bị không đủ điều kiện đổi tinh thạch sẽ được dọn sạch để ô túi được trống";
        directTypingLabel = "Gõ phím trực tiếp";
        quantityPrefix = "Số lượng: ";
        sealWord = "Phi phong";
        luckLabel = "Vận may";
        // The note caps mail at 120 messages.
        mailLimitNote = "(Tối đa 120 thư, nếu nhiều hơn hệ thống sẽ tự xóa và không đền bù)";
        viewBattleLabel = "Xem trận đấu";
        // lostOnMoveNote, fiveKageNote, useThisWeekNote and overflowSellWarning form one warning
        // across four lines; only the first starts with "- ".
        lostOnMoveNote = "- Đan dược sau khi chuyển đi sẽ bị mất";
        fiveKageNote = "- Đan dược ở máy chủ Ngũ Kage chỉ";
        useThisWeekNote = "được sử dụng trong tuần, đừng chuyển";
        overflowSellWarning = "quá nhiều sẽ bị lãng phí.";
        lockedLabel = "(khóa)";
        accountLabel = "Tài khoản";
        eventItemLabel = "vật phẩm sự kiện";
        idleSupportLabel = "Hỗ trợ treo máy";
        npcListTitle = "Danh sách NPC";
        needLockedSilverText = "- Cần # bạc khóa";
        noOptionSelectedMsg = "Không có mục nào được chọn";
        clearLabel = "Xoá";
        registerAccountLabel = "Đăng ký tài khoản";
        battleMerit = "Chiến Công";
        // needGearNote, needNecklaceGearNote and needGuardGearNote each name three slots. Together
        // they cover nine of the ten names in equipAllNames, all but the weapon.
        needGearNote = "- Cần trang bị (Áo, Giày, Ngọc Bội)";
        ringFullMsg = "Ô chứa ngọc đã đầy.";
        needNecklaceGearNote = "- Cần trang bị (Quần, Nhẫn, Huy Hiệu)";
        needGuardGearNote = "- Cần trang bị (Hộ oản, Đai lưng, Dây Chuyền)";
        fastTransferLabel = "Dịch chuyển nhanh";
        transferLeaderTitleLabel = "Nhường chức tộc trưởng";
        // Contains a # for the name of the member receiving leadership.
        transferLeaderMsg = "Cấp gia tộc càng cao, khi nhường chức tộc trưởng sẽ bị trừ ngân sách càng lớn. Bạn có muốn nhường chức tộc trưởng cho # không?";
        examFeeMsg = "Khảm cấp 17: thu phí 30 vàng";
        socketFullMsg = "Ô ghép đã tối đa.";
        milestoneNote = "- Các mốc chỉ nhận 1 lần duy nhất trong 1 đợt sự kiện";
        serverChatFeeNote = "Chat tin liên server sẽ bị trừ 7 vàng.";
        newYearGreeting = "Chúc tết";
        birthdayLabel = "Mừng tuổi";
        claimAllLabel = "Nhận tất cả";
        fiveElementMaxNote = "- Ngũ hành ấn đã nâng cấp tối đa";
        fiveElementRewardNote = "- Phần thưởng: ngũ hành ấn cao cấp";
        spinPointsText = "Tích lũy: # điểm vòng quay";
        findLostLabel = "Tìm trẻ lạc";
        leadToLabel = "Dẫn # về";
        replayLabel = "Chơi lại";
        notFoundInAreaMsg = "Không tìm thấy # trong khu vực này";
        // The # marks the seconds left before reconnecting.
        autoReconnectText = "Tự kết nối sau # giây";
        securityCodeLabel = "Mã bảo mật:";
        lockedBoxNote = "- Khóa rương";
        forgotLabel = "Quên mã";
        activateLabel = "Kích hoạt";
        unlockLabel = "Mở khóa";
        unlockedDone = "Đã mở";
        deleteCodeLabel = "Xóa mã";
        saveAutoUnlockLabel = "Lưu và tự mở khóa trên thiết bị này";
        // Ends with a space so a time value can follow.
        codeExpireNote = "Nếu không mở khóa, mã sẽ tự xóa sau ";
        lockCharacterNote = "- Khóa nhân vật, dự phòng";
        lockClanNote = "- Khóa gia tộc";
        // The question states that the security code deletes itself after 3 days.
        forgotCodeQuestion = "Mã bảo mật sẽ tự hủy sau 3 ngày, bạn có thật sự đã quên mã bảo mật hay không?";
        // The # sits inside escaped double quotes, so the code shown to the player appears in
        // quotes.
        createSecurityCodeQuestion = "Bạn có đồng ý tạo mã bảo bảo vệ \"#\" để nhân vật được đảm bảo an toàn hay không?";
        removeSecurityCodeQuestion = "Bạn có đồng ý xóa bỏ mã bảo vệ nhân vật hay không?";
        securityLabel = "Bảo mật";
        cutLabel = "Cất";
        pullLabel = "Rút";
        enterNumberText = "Nhập số #: ";
        sleepyNote = "# đã yểm bùa uế thổ, nhập mã đã giải trừ bùa chú";
        cancelInviteLabel = "Xoá lời mời";
        cancelInviteMsg = "Đã xoá # lời mời kết bạn";
        splitAllLabel = "Tách tất cả";
        tryLaterLabel = "thử lại sau";
        autoConnectingMsg = "Tự động kết nối, vui lòng chờ";
        avoidDamageLabel = "Né Sát Thương";
        arenaLabel = "Võ Đài";
        viewLabel = "Vào xem";
        betSilverLabel = "Bạc cược";
        refineLabel = "Tinh luyện";
        placeRefineMsg = "Đặt vào trang bị và đá tinh luyện";
        // Contains a newline that splits the label over two lines.
        refineStoneLabel = "Đá tinh\nluyện";
        refineTitle = "Tinh luyện";
        refinedGearMsg = "Trang bị đã được tinh luyện";
        refineLimitMsg = "- Mỗi lần chỉ được chọn một dòng chỉ số cần tinh luyện";
        refineRandomNote = "- Dùng 1 đá tinh luyện sẽ ra chỉ số ngẫu nhiên";
        refineConfirmMsg = "Bạn có đồng ý tinh luyện trang bị không?";
        continueLabel = "Tiếp tục";
        receiveAllMailQuestion = "Bạn có đồng ý nhận tất cả thư không?";
        recordedActionMsg = "Thao tác đã được ghi nhận";
        joinClassOnlyMsg = "Chỉ sử dụng được sau khi đã gia nhập lớp.";
        // siegeClanNote and neutralAreaNote both start with " : " to follow an area name;
        // siegeClanNote has a # for the clan name.
        siegeClanNote = " : gia tộc # chiếm đóng";
        neutralAreaNote = " : khu vực trung lập";
        levelHashSuffix = " (cấp #)";
        territoryCountText = ": # lãnh thổ";
        statsLabel = "Thống kê";
        territoryExpNote = "Gia tộc tập luyện tại lãnh thổ đã chiếm sẽ tăng thêm 20% exp, ngược lại các nhân vật khác ngoài gia tộc thì bị trừ 20% exp. Các map trung lập thì vẫn nhận đủ 100% exp và bạc khóa khi đánh quái, xem thêm chi tiết tại Cẩm nang";
        sealCertLabel = "Phong ấn";
        findSealLabel = "Tìm và phong ấn #";
        inkNeededMsg = "Cần phải sử dụng bút chì màu thì mới kích hoạt được tính năng này";
        micPermissionMsg = "Vui lòng cấp quyền truy cập thiết bị Micro.";
        micNotReadyLabel = "Thiết bị Mirco chưa sẵn sàng.";
        holdMicNote = "Cần giữ nút Mirco ít nhất vài giây thì mới có thể ghi âm tin nhắn thoại";
        micNotReadyRestartMsg = "Thiết bị Mirco chưa sẵn sàng, gắn hoặc cấp quyền cho Micro sau đó khởi động lại trò chơi thì mới có thể thu âm được.";
        holdingMicMsg = "Đang nhấn giữ nút Micro để ghi âm tin nhắn thoại...";
        micLabel = "Micro";
        disconnectLabel = "Bỏ tự kết nối";
        noPetLabel = "Chưa có thú nuôi";
        upgradeSkillNote = "Nâng cấp kỹ năng bằng bạc khoá hoặc vàng";
        atLeastLabel = "dư ít nhất";
        speedLimitMsg = "TRÒ CHƠI CHẠY QUÁ TỐC ĐỘ CHO PHÉP";
        removeSkillMsg = "Xoá bỏ kỹ năng bằng bạc khoá hoặc vàng";
        removeLabel = "Xoá bỏ";
        teamPrefix = "Tổ đội: ";
        viewShortLabel = "Xem";
        recentSendersLabel = "Danh sách gửi gần đây";
        // Contrasts with refineRandomNote: one stone gives a random stat and 50 stones give the
        // maximum.
        refine50Note = "- Dùng 50 đá tinh luyện sẽ ra chỉ số tối đa";
        daysLeftNote = " (lượt thu nạp trong ngày còn #)";
        openLimitLabel = "Mở giới hạn";
        companionLabel = "Phân thân";
        openLimitMsg = "Mở giới hạn của phân thân sẽ tiêu hao 100 vàng, bạn có đồng ý không?";
        changeBookLabel = "Đổi sách";
        // The two book labels embed their prices, 1,500 and 3,000 gold.
        advBookLabel = "Sách chiến đấu cao cấp (1.500 vàng)";
        superBookLabel = "Sách chiến đấu siêu cấp (3.000 vàng)";
        expandBagText = "Dùng để mở rộng thêm ô túi:";
        relogChooseMsg = "Bạn có đồng ý đăng xuất để chọn lại nhân vật khác không?";
        questTableLabel = "Bảng nhiệm vụ";
        // Contains a # followed by a literal % sign, so the number goes right before the percent.
        maxRatePrefix = "- Tỉ lệ tối đa: #%";
        buyTokenLabel = "Mua lệnh bài";
        startingGameMsg = "Đang mở trò chơi, vui lòng đợi trong giây lát....";
        // One spin per 1,000 accumulated top-up, so 3,500 accumulated gives 3 spins, with the
        // remaining 500 not enough for a fourth.
        luckyDrawMsg = "Cứ 1.000 tích lũy nạp sẽ được 1 lượt quay trúng vàng khóa";
        deleteAllLabel = "Xóa hết";
        notOpenLabel = "Chưa mở";
        quickBuyLabel = "Mua nhanh";
        enterSearchNameHint = "Nhập tên cần tìm";
        fixTargetLabel = "Cố định mục tiêu";
        randomCostumeLabel = "cải trang vừa ý";
        fetchingPrefix = "Đang lấy ";
        tavernLabel = "Tiệm trà";
        ramenLabel = "Thợ rèn";
        notEnoughLabel = "Chưa đủ";
        claimedLabel = "Đã nhận";
        trainedEquipMsg = "Đặt vào trang bị đã được tinh luyện";
        retrieveLabel = "Thu lại ";
        refineSplitWarning = "Sau khi tách trang bị sẽ trở về trạng thái chưa tinh luyện. Bạn có muốn tiếp tục không?";
        splitDoneMsg = "Trang bị đã được tách thành công";
        nameTakenLabel = "đã khắc tên";
        greenGearLabel = "Trang bị xanh";
        questItemLabel = "vật phẩm nhiệm vụ";
        captainLabel = "Đội trưởng";
        // Each round label ends with "(còn #)", where # marks what remains.
        roundOfLabel = "Vòng loại (còn #)";
        round16Label = "Vòng 16 (còn #)";
        round8Label = "Vòng 8 (còn #)";
        semiFinalLabel = "Bán kết (còn #)";
        finalLabel = "Chung kết (còn #)";
        socketPotionNote = "Bên trong chứa rất nhiều pha lê";
        requiredStonesLabel = "- Lượng đá cần:";
        awakenPetMsg = "Kích hoạt sức mạnh cho thú nuôi sẽ tiêu hao 100 vàng và 50 mảnh da thú, bạn có muốn tiếp tục không";
        // This text and the two after it use three different markers, #, % and !, for separate
        // numbers. Each marker must be replaced on its own; upgradeSecretArtMsg and
        // upgradeFiveElemMsg use only % and !.
        upgradeSecretArtMsg = "Nâng cấp bí kíp sẽ tiêu hao % bạc và ! mảnh bí kíp, bạn có muốn tiếp tục không?";
        upgradePetMsg = "Thú nuôi nâng lên cấp # sẽ tiêu hao % vàng và ! mảnh da thú, bạn có muốn tiếp tục không?";
        upgradeFiveElemMsg = "Nâng cấp ngũ hành ấn sẽ tiêu hao % bạc và ! đá ngũ hành, bạn có muốn tiếp tục không?";
        boostElementLabel = "Kích cường ấn";
        zoneBoardLabel = "Bảng Khu Vực";
        // Holds three colour tags (c#white, c#yellow, c#red) inside one string, each followed by
        // its legend words.
        zoneColorLegend = "c#whiteMàu trắng: ít người c#yellowMàu vàng: ổn định c#redMàu đỏ: khu đầy";
        nameEngraveLabel = "Khắc tên";
        // States a 100-gold cost, one random stat line, and a one-time, unchangeable engraving per
        // item.
        engraveNameMsg = "Khắc tên lên trang bị sẽ tiêu hao 100 vàng và nhận được ngẫu nhiên 1 dòng chỉ số. Mỗi trang bị chỉ được khắc tên 1 lần duy nhất và không thể thay đổi, bạn có đồng ý khắc tên không?";
        canHarvestPrefix = "Có thể thu hoạch ";
        defaultKeyNote = "Các phím tắt đã được thiết lập về mặc định";
        leaveAreaQuestion = "Bạn có muốn rời khỏi khu vực này không?";
        viewDetailLabel = "Xem chi tiết";
        needSellLabel = "Cần bán";
        sellNotOpenMsg = "Chưa mở bán vật phẩm";
        mainQuestLevelMsg = "Hiện tại bạn chưa đủ cấp để làm tiếp nhiệm vụ chính tuyến, bạn có muốn chuyển sang giao diện phụ tuyến để tiếp tục làm nhiệm vụ khác không?";
        fightingPrefix = "Đang bẻ cành ";
        lvLabel = "Lv";
        viewVerb = "Xem";
        restoreRareBeastLabel = "Thu phục Quỷ Thú";
        needUtilityItemMsg = "Cần mua vật phẩm Tiện ích trong cửa hàng thì mới có thể sử dụng tính năng này";
        itemNameHeader = "Tên vật phẩm";
        noGateItemMsg = "Hiện chưa có vật phẩm trên cổng GateGame";
        totalPrefix = "Tổng số: ";
        takeItemQuestion = "Bạn có muốn lấy vật phẩm này về không?";
        heroCardMsg = "Bạn đã đầu tư thẻ hiệp sĩ, sau khi đủ cấp sẽ được nhận thưởng";
        nobleCardMsg = "Bạn đã đầu tư thẻ quý tộc, sau khi đủ cấp sẽ được nhận thưởng";
        logoutSwitchAccountMsg = "Bạn có đồng ý đăng xuất để đổi tài khoản khác không?";
        notLevelToBuyMsg = "Chưa đủ cấp để mua vật phẩm này";
        discountPriceLabel = "Giá ưu đãi";
        oneTimeOfferNote = "Mỗi gói ưu đãi chỉ mua được một lần duy nhất";
        communityLabel = "Cộng đồng";
        remainingSpinsText = "Bạn còn # lượt quay trong hôm nay";
        steamStoppedMsg = "Phần mềm Steam đang ngưng hoạt động, vui lòng khởi chạy lại trò chơi từ Steam.";
        vietnameseLabel = "Vietnamese";
        englishLabel = "English";
        chooseLanguageLabel = "Vui lòng chọn ngôn ngữ";
        addFriendLabel = "Thêm bạn";
        // The colour tags are appended as literals; the colour-table calls are kept for their side effects.
        StringBuilder noteBuilder = new StringBuilder();
        ColorTagHelper.getYellow();
        // append returns the same StringBuilder, so notePrefix and noteBuilder are one object. The
        // chain that follows keeps appending to it, and languageNoteText receives c#yellow, the
        // note word, c#white and the sentence as one string.
        StringBuilder notePrefix = noteBuilder.append("c#yellow").append("Lưu ý: ");
        ColorTagHelper.getWhiteName();
        languageNoteText = notePrefix.append("c#white")
                .append("Bạn có thể đổi sang ngôn ngữ khác bằng cách:")
                .toString();
        // Starts with a space so it can follow languageNoteText and complete its sentence.
        languageMenuNote = " truy cập vào Menu > Ngôn Ngữ tại màn hình Đăng nhập.";
        skillPointNeedLabel = "Điểm kỹ năng cần:";
        notReachedWord = "Chưa đạt";
        quickQuestNote = "Làm nhanh nhiệm vụ chính tuyến đến nhập học gia nhập môn phái sẽ tiêu hao 20 vàng, bạn có muốn tiếp tục không?";
        claimedWord = "Đã nhận";
        // The note says every 100 exp gives 1 skill point, so 2,350 exp gives 23 points.
        skillPointNote = "Với mỗi 100 exp sẽ nhận được 1 điểm kỹ năng, dùng điểm kỹ năng để nâng chiêu khi bị giới hạn cấp (khóa cấp hoặc chưa mở cấp mới) thì vẫn nhận được điểm kỹ năng";
        firstTopupLabel = "Nạp Lần Đầu";
        quickLabel = "Nhanh";
        refuseJoinLabel = "Từ chối xin vào";
        noDamageSkillNote = "Chưa học kỹ năng sát thương của môn phái";
        optimizeImageLabel = "Tối ưu hình ảnh";
        timeOccursLabel = "thời gian diễn ra";
        ongoingWord = "đang diễn ra";
        deleteAccountLabel = "Xoá tài khoản";
        menuLabel = "Menu";
        useForEnhanceMsg = "Sử dụng vào nhân vật sẽ có thể kích hoạt sức mạnh để luyện cấp";
        removeFashionLabel = "Bỏ T.Trang";
        removeFashionMsg = "Xóa thời trang sẽ mất thời trang viễn của thú nuôi. Bạn có muốn tiếp tục không?";
        // The three notes give top-up bands of 20 to 99, 100 to 499, and 500 and above, each with
        // an example of which milestone is counted.
        rechargeTier1Note = "- Nạp 1 lần từ 20 -> 99 (ví dụ mốc 20, 50) thì chỉ nhận mốc 20";
        rechargeTier2Note = "- Nạp 1 lần từ 100 -> 499 (ví dụ mốc 100, 200,300) thì chỉ nhận mốc 200";
        rechargeTier3Note = "- Nạp 1 lần từ 500 trở lên (ví dụ mốc 500, 1m) thì chỉ nhận mốc 500";
        // Contains a # for the name of the other game.
        switchGameMsg = "Để đổi sang trò chơi # cần khởi động lại. Trò chơi sẽ tự tắt, sau đó bạn cần mở lại. Bạn có muốn tiếp tục không?";
        switchGameLabel = "Đổi Game";
        // Opens a parenthesis and ends with a space; the level value and the closing ")" must come
        // from the caller.
        levelOpen = " (Cấp ";
        twoBuffsToText = "Nhân 2 phúc lợi đến ";
        steamLoginLabel = "Login Steam";
        autoFeedLabel = "Tự động triệu hồi thú cưỡi";
        // Both fields get zero-length arrays, so loops over them run zero times.
        vipRewardNames = new String[0];
        emptyStringList_alt = new String[0];
        // The outer array holds two slots. It is published to gearHelpTextsList only after both
        // slots are filled, so that field never points at a half-built table once the publish
        // runs.
        String[][] helpTexts = new String[2][];
        // Four headings that pair by index with the four help pages: equipment with the upgrade
        // and crystal page, the cloak/mount/pet/costume list with page 1, stats with page 2, and
        // the two currencies with page 3.
        helpTexts[0] = new String[]{"Trang bị", "Phi phong, Thú cưỡi, Thú nuôi, Cải trang",
                "Chỉ số", "Bạc không khóa, Vàng khóa"};
        // Four pages filled out of order by the following statements. Pages 0 and 2 are built with
        // StringBuilder and colour tags; pages 1 and 3 are plain literals.
        String[] helpPages = new String[4];
        StringBuilder upgradeBuilder = new StringBuilder();
        ColorTagHelper.getGreen();
        // One builder carries the whole of page 0: a c#green heading, c#white body, a second
        // c#green heading and a c#white crystal list, ending in one toString.
        StringBuilder upgradeTitle = upgradeBuilder.append("c#green").append("- NÂNG CẤP:\n");
        ColorTagHelper.getWhiteName();
        StringBuilder upgradeBody = upgradeTitle.append("c#white")
                .append("+ Chọn hệ của trang bị theo \"Kích Ẩn\" và nên phân chia từng bộ tùy theo mục đích sử dụng.\n+ Ưu tiên các trang bị xanh hoặc tím.\n+ Ưu tiên cường hóa vũ khí trước các trang bị khác và cường hóa theo các mốc \"Kích cường hóa\" của từng trang bị.\n* Tham gia đầy đủ các tính năng, hoạt động của game để có thể kiếm nguyên liệu liên quan 1 cách tối ưu nhất.\n");
        ColorTagHelper.getGreen();
        StringBuilder crystalTitle = upgradeBody.append("c#green").append("- PHA LÊ:\n");
        ColorTagHelper.getWhiteName();
        // The toString captures the builder's text at this point, and the builder is not used
        // again, so later appends elsewhere cannot change page 0.
        helpPages[0] = crystalTitle.append("c#white")
                .append("+ Kim Cương: Kháng tất cả\n+ Hổ Phách: Tăng điểm tấn công\n+ Ngọc Bích: Tăng Né Tránh\n+ Hồng Ngọc: Tăng HP\n+ Hải Lam: Tăng chính xác\n+ Thạch Anh: Hồi HP\n+ Lục Bảo: Chí Mạng\n+ Lam Ngọc: Giảm sát thương(cả người và quái)\n *Nguồn pha lê: Leo tháp, Đại chiến nhẫn giả lần 4 liên server, Vòng Quay Bạc, Các phần quà trong \"Phúc Lợi\".")
                .toString();
        // Has no colour tags, so on a screen that parses c# tags this page keeps whatever default
        // colour applies.
        helpPages[1] = "- PHI PHONG: Nên mua phi phong theo số điểm tài phú cao nhất mà nhân vật đang có.\n- THÚ CƯỠI: Ưu tiên thú cưỡi có chỉ số hút máu và cùng hệ với vũ khí.\n- THÚ NUÔI: Nên tích tinh thạch  1 lần để mua \"chim đại bàng\" luôn, sau đó có thể tham gia các sự kiện trong game để kiếm thú nuôi mạnh hơn.\n- CẢI TRANG: Ưu tiên các cải trang có chỉ số charka nhiều trước, sau đó mới tới các chỉ số khác.\n* Có thể mua bằng tinh thạch ở NPC Tobirama ở trường Konoha\n*Nguồn Tinh Thạch: Đổi điểm chuyên cần, Top 16 Đấu Trường Sinh Tử liên server, Mở túi may mắn,  Đổi đồ tinh thạch, Mua trên chợ, Shop vàng và vàng khóa, Các phần quà trong \"Phúc Lợi\", Hoạt động gia tộc";
        // A new builder, so page 2 does not include any of page 0's text.
        StringBuilder statsBuilder = new StringBuilder();
        ColorTagHelper.getGreen();
        StringBuilder statsTitle = statsBuilder.append("c#green").append("1.CÁC CHỈ SỐ CHÍNH\n");
        ColorTagHelper.getWhiteName();
        // The body gives worked examples: damage reduction +500 turns a 1,000-damage hit into 500;
        // reflect 1% of a 100-damage hit returns 1; damage-to-HP 3% of 100 damage heals 3.
        StringBuilder statsBody = statsTitle.append("c#white")
                .append("- Bỏ qua kháng tính: \n+  Bỏ qua tất cả kháng tính của đối phương\n+ Ví dụ: Bỏ qua kháng tính 3% có nghĩa là có 3% tỷ lệ sẽ bỏ qua tất cả kháng tính của đối phương(tất cả kháng của đối phương = 0)\n- Giảm tấn công  khi bị chí mạng:\n+ Giảm sức tấn công khi bị chí mạng lên nhân vật\n+ Ví dụ: Giảm tấn công bị chí mạng -5% có nghĩa là đối phương có điểm tấn công khi bị chí mạng là 170% thì sẽ giảm của xuống còn 165%\n- Giảm trừ sát thương\n+  Giảm trừ sát thương lên nhân vật(cả quái và người)\n+ Ví dụ: Giảm trừ sát thương: +500  có nghĩa là  khi bị người khác đánh lên mình với dame 1000 thì nhân vật sẽ được giảm còn 500\n- Phản đòn: \n+ Phản lại sát lượng sát thương đối phương đã gây trong đòn đánh đó\n+ Ví dụ: Phản đòn +1% có nghĩa là đòn đánh của đối phương có 100 sát thương thì phản lại 1 sát thương\n- Sát thương chuyển thành hồi HP\n+ Sát thương của bản thân sẽ chuyển thành HP\n+ Ví dụ: Sát thương chuyển thành Hồi HP +3% có nghĩa là đòn đánh gây lên đối phương được 100 dame thì sẽ được cộng thêm +3 HP\n- Chí mạng: Tăng điểm chí mạng cho nhân vật\n- Chính xác: Giúp nhân vật tăng thêm chính xác\n- Né tránh: Tăng né tránh cho nhân vật\n- Bỏ qua né tránh: Bỏ qua % né tránh của đối phương\n- Tăng tốc độ di chuyển: Giúp nhân vật di chuyển nhanh hơn\n- Tăng tấn công: Tăng điểm sức tấn công thêm cho nhân vật\n- Sát thương quái : Tăng sát thương khi đánh quái.\n");
        ColorTagHelper.getGreen();
        StringBuilder effectsTitle = statsBody.append("c#green").append("2. HIỆU ỨNG:\n");
        ColorTagHelper.getWhiteName();
        // Adds the effects section after the stats body in the same builder, so page 2 holds both
        // sections under their own green headings.
        helpPages[2] = effectsTitle.append("c#white")
                .append(" - Hơi thở lửa: Đối phương sẽ nhận sát thương gấp 2 lần\n - Hơi thở độc: Mỗi giây sẽ trừ HP của đối phương\n - Hơi thở gió: Đối phương sẽ bị bất động\n - Đóng Băng: Làm đóng băng và làm chậm tốc độ di chuyển của đối phương\n - Hơi thở sét: Giảm kháng và lực tấn công lên nhân vật")
                .toString();
        // Plain text listing where unlocked silver and locked gold come from, matching heading 3.
        helpPages[3] = "- Bạc không khóa: Đổi bạc, Trao đổi buôn bán, Lăng Mộ Cổ, Ải gia tộc, Vạn Cổ Yêu Thú...\n- Vàng khóa: Các phần quà trong \"Phúc Lợi\", Túi may mắn, Hoạt động gia tộc...";
        helpTexts[1] = helpPages;
        // Published after helpTexts[1] is set, so readers of gearHelpTextsList get both levels.
        gearHelpTextsList = helpTexts;
        hubTabs = new String[]{"Hiện tại", "Thế giới", "Lãnh thổ", "Trợ Giúp"};
        loginHints = new String[]{"Tài khoản:", "Nhập tên tài khoản hoặc Email"};
        serverLoginHints = new String[]{"Mật khẩu:", "Nhập mật khẩu", "Máy chủ:"};
        // Each slot copies a field assigned earlier in this method. If this block ran before those
        // assignments, the array would hold null entries.
        String[] armorSlots = new String[5];
        String bracer = bracerLabel;
        armorSlots[0] = bracer;
        String clothes = clothesLabel;
        armorSlots[1] = clothes;
        String belt = beltLabel;
        armorSlots[2] = belt;
        String pants = PlatformStringTable.pantsLabel;
        armorSlots[3] = pants;
        String shoes = PlatformStringTable.shoesLabel;
        armorSlots[4] = shoes;
        equipSlotsList = armorSlots;
        String[] accessorySlots = new String[5];
        // A chained assignment: accessorySlots[0] gets weaponLabel, and the same reference is kept
        // in weapon for equipAllNames.
        String weapon = accessorySlots[0] = weaponLabel;
        String necklace = PlatformStringTable.necklaceLabel;
        accessorySlots[1] = necklace;
        String ring = PlatformStringTable.ringLabel;
        accessorySlots[2] = ring;
        String pendant = pendantLabel;
        accessorySlots[3] = pendant;
        String badge = badgeLabel;
        accessorySlots[4] = badge;
        accessorySlotsList = accessorySlots;
        // Mixes two literals at index 0 and 5 with four earlier fields, so renaming petLabel,
        // secretArtOption, sealLabel or pressLabel above also changes this list.
        costumeTypes = new String[]{"Cải trang", petLabel, secretArtOption, sealLabel, pressLabel, "Thú cưỡi"};
        weaponClassFilters = new String[]{"Tất cả", "Lớp kiếm", "Lớp đao", "Lớp cung",
                "Lớp phi tiêu", "Lớp quạt"};
        durationOptions = new String[]{"8 giờ", "16 giờ", "24 giờ", "48 giờ", "72 giờ"};
        reputationTabs = new String[]{"Cao thủ", "Của cải", "Tài phú", "Chuyên cần",
                "Gia tộc"};
        messageTabs = new String[]{"Tin lân cận", "Tin thế giới", "Tin loa loa", "Tin lớp",
                "Tin gia tộc", "Tin nhóm", "Tin riêng", "Tin Liên Server"};
        chatTabs = new String[]{"Chung", "Riêng", "Gia tộc", "Nhóm", "Lớp", "Hệ thống"};
        characterTabs = new String[]{"Nhân vật", "Dự phòng", "Tiềm năng", "Kỹ năng",
                "Tổng hợp"};
        attributeLabels = new String[]{"Điểm còn:", "Sức mạnh:", "Chakra:", "Mp cơ bản:",
                "Hp cơ bản:"};
        attackStatLabels = new String[]{"Tấn công", "Tấn công quái", "Chính xác",
                "Bỏ qua né tránh", "Chí mạng",
                "Tấn công khi đánh chí mạng",
                "Tấn công nguyên tố sét",
                "Tấn công nguyên tố độc",
                "Tấn công nguyên tố băng", "Tấn công nguyên tố lửa",
                "Tấn công nguyên tố gió", "Hơi thở sét",
                "Hơi thở độc", "Hơi thở băng", "Hơi thở lửa",
                "Hơi thở gió", "Bỏ qua kháng tính"};
        resistOptions = new String[]{"Kháng sét", "Kháng độc", "Kháng băng",
                "Kháng lửa", "Kháng gió", "Giảm sát thương",
                "Tốc độ di chuyển", "Né tránh", "Phản đòn",
                "Phòng chí mạng", "Tương khắc nguyên tố ",
                "Giảm khắc nguyên tố ", "Giảm hơi thở sét",
                "Giảm hơi thở độc", "Giảm hơi thở băng",
                "Giảm hơi thở lửa", "Giảm hơi thở gió"};
        rankPointOptions = new String[]{"Kinh nghiệm đánh quái", "Điểm tài phú",
                "Điểm chuyên cần", "Điểm chuyên cần tuần",
                "Điểm của cải", "Điểm của cải tuần",
                "Điểm cường hóa", "Điểm cường hóa tuần",
                "Điểm luyện tập", "Điểm nạp nhiều",
                "Sách tiềm năng"};
        emptyPairs4 = new String[]{"", "", "", ""};
        elementDescriptions = new String[]{"Nguyên Tố Sét\nTầm đánh: gần\nVũ khí: kiếm",
                "Nguyên Tố Độc\nTầm đánh: xa\nVũ khí: đao",
                "Nguyên Tố Băng\nTầm đánh: xa\nVũ khí: cung",
                "Nguyên Tố Lửa\nTầm đánh: xa\nVũ khí: phi tiêu",
                "Nguyên Tố Gió\nTầm đánh: gần\nVũ khí: quạt"};
        foodShopNames = new String[]{"Thức ăn", "Tạp hóa"};
        restaurantNames = new String[]{"Quán ăn", "Quán ăn (Bạc khóa)"};
        petCategories = new String[]{"Thú xịn", "Thú cưỡi", "Bí kíp", "Thú nuôi",
                "Cải trang"};
        elementNames = new String[]{"Sét", "Độc", "Băng", "Lửa", "Gió"};
        bacTypes = new String[]{"Bạc", "Bạc khóa"};
        // Reuses the ten locals in alternating order, armour at even indexes and accessories at
        // odd, giving the order that hokageHonorLabels also follows.
        equipAllNames = new String[]{bracer, weapon, clothes, necklace, belt, ring, pants, pendant, shoes, badge};
        genderNames = new String[]{"Nữ", "Nam"};
        currencyNames = new String[]{"vàng", "vàng khóa", "bạc", "bạc khóa", "tinh thạch",
                "tiền gia tộc"};
        // A new array with the same five elements as armorSlots, so equipSlotsList and
        // equipSlotsPrimary are equal in content but replacing an entry of one does not touch the
        // other.
        equipSlotsPrimary = new String[]{bracer, clothes, belt, pants, shoes};
        // Leaves out weapon, so its four entries line up with accessorySlotsList shifted by one
        // index.
        accessorySlotsShort = new String[]{necklace, ring, pendant, badge};
        goldTypes = new String[]{"Vàng", "Vàng khóa"};
        timeUnits = new String[]{"tháng", "tuần", "ngày", "giờ", "phút", "giây"};
        gemActionTabs = new String[]{"Ghép đá", "Cường hóa", "Cường ấn",
                "Tách cường hóa", "Dịch chuyển trang bị", "Khảm pha lê",
                "Tách pha lê", "Ghép cải trang", "Tách cải trang", "Tinh luyện"};
        priceLabels = new String[]{"Giá cũ: ", "Giá mới: ", "Còn: # lượt mua",
                "Hết hàng"};
        splitHintLines = new String[]{"- Sau khi tách cường hóa trang bị",
                "sẽ trở về trạng thái ban đầu"};
        shopZones = new String[]{"Khu vàng", "Vàng khóa", "Khu bạc", "Gia tộc",
                "Giá rẻ", "Khuyến mãi"};
        tradeDirections = new String[]{"Mua vào", "Bán ra"};
        nearOrEndedLabels = new String[]{"gần", "hết giờ"};
        barrelRateTexts = new String[]{"Số vỏ sò hiện có:", "Mức cược: ",
                "Bắt đầu", "vỏ sò", "Thưởng", "Vỏ sò", "Tiếp", "", "",
                ""};
        startTexts = new String[]{"Chúc phúc", "Bắt đầu"};
        zoneStatusLabels = new String[]{"Khu vực", "(đông người)", "(đã đầy)"};
        clanMenuItems = new String[]{"Nhóm", "Tìm nhóm", "Tạo nhóm", "Tên:", "Lớp:",
                "Cấp:", "Rời nhóm", "Khóa nhóm", "Trục xuất", "Nhường",
                "Kết bạn", "Xem thông tin", "Nói chuyện",
                "Hiện tại bạn chưa gia nhập nhóm."};
        skillInfoLabels = new String[]{"Điểm còn:", "điểm", "Chiêu: ", "Level yêu cầu: ",
                "Cấp tối đa: ", "Cấp hiện tại: ", "Cấp kế tiếp: ",
                "Mp sử dụng: ", "Thời gian thi triển: ", "Cự ly đánh: ",
                "Mục tiêu tối đa: "};
        durationLabels = new String[]{"Duy trì: ", "Còn lại: "};
        clanMenuTabs = new String[]{"Thông tin", "Thành viên", "Vật phẩm", "Kỹ năng",
                "Xem log"};
        deathOptions = new String[]{"Nằm yên", "Về làng", "Quay về", "Hồi sinh"};
        autoOptions = new String[]{"Sử dụng táo khi HP còn", "Sử dụng táo khi MP còn",
                "Phạm vi đánh", "Sử dụng chiêu hỗ trợ",
                "Dùng thức ăn", "Dùng vàng khoá hồi sinh",
                "Tự uống rượu", "Tự ghép đá (trên 50%)",
                "Tự quay về điểm chết", "Tự dọn rác",
                "Né quỷ thú", "Tự theo sau đội trưởng"};
        potentialHints = new String[]{"Sức mạnh: tăng tấn công (gợi ý tăng 35%)\nChakra: tăng tấn công, chí mạng, HP, MP, né tránh (gợi ý tăng 20%)\nMp cơ bản: tăng Mp (gợi ý tăng 10%)\nHp cơ bản: tăng Hp (gợi ý tăng 35%).\nLưu ý: điểm chí mạng chỉ tối đa là 2.500, nếu vượt quá 2.500 thì cứ 1 điểm chí mạng sẽ được tăng thêm 2 điểm lực tấn công",
                "Không sử dụng sức mạnh để làm tấn công\nChakra: tăng tấn công, chí mạng, HP, MP, né tránh (gợi ý tăng 20%)\nMp cơ bản: tăng Mp và tấn công (gợi ý tăng 40%)\nHp cơ bản: tăng Hp (gợi ý tăng 40%).\nLưu ý: điểm chí mạng chỉ tối đa là 2.500, nếu vượt quá 2.500 thì cứ 1 điểm chí mạng sẽ được tăng thêm 2 điểm lực tấn công"};
        autoSettingTabs = new String[]{"Tự động", "Nhặt đồ", "Kỹ năng",
                "Cấu hình", "Phím tắt"};
        hokageHonorLabels = new String[]{"Điểm Hokage Hộ oản", "Điểm Hokage Vũ khí",
                "Điểm Hokage Áo", "Điểm Hokage Dây chuyền",
                "Điểm Hokage Đai lưng", "Điểm Hokage Nhẫn",
                "Điểm Hokage Quần", "Điểm Hokage Ngọc bội",
                "Điểm Hokage Giày", "Điểm Hokage Huy hiệu"};
        notifyOptions = new String[]{"Tin lân cận", "Tin thế giới", "Tin liên server",
                "Tin hệ thống", "Tin gia tộc", "Tin nhóm", "Tin riêng", "Tin lớp",
                "Ẩn âm thanh chính mình", "Giảm lag tin chat",
                "Ẩn âm thanh thế giới", "Âm thanh nhạc nền",
                "Ẩn âm thanh gia tộc", "Âm thanh hiệu ứng"};
        rankRewardTabs = new String[]{"Cao thủ nhi đồng", "Luyện tập",
                "Tài phú nhi đồng", "Nạp nhiều"};
        rankTypeOptions = new String[]{"Của cải", "Chuyên cần", "Cường hóa",
                "Cống hiến"};
        costumeCategories = new String[]{"Cải trang", "Thú cưỡi", "Thời trang"};
        characterInfoLabels = new String[]{"Tên", "Cấp", "Lớp", "Cấp PK", "Điểm tài phú",
                "Phi phong", "Chuyên cần"};
        blankSlots = new String[]{"", "", "", "", "", "", "", ""};
        // The local is kept because settingsButtons reads two of its entries below; menuLabels
        // then refers to this very array.
        String[] menuItems = {"Xóa", "Bàn phím", "Fanpage", "Cài đặt", "Âm Nhạc",
                "Đăng xuất"};
        menuLabels = menuItems;
        shopTabs = new String[]{"Dược phẩm", "Tạp hóa", "Quán ăn",
                "Tuyệt thế lầu", "Binh khí", "Y phục", "Phụ kiện",
                "Rương đồ", "Binh khí (Chưa có lớp)",
                "Dã luyện đại sư", "Bách bảo rương", "Giao dịch",
                "Đổi tinh thạch", "Chúc phúc", "Bảng xếp hạng",
                "Mã quà tặng"};
        // Copies menuItems[3] (settings) and menuItems[1] (keyboard) into new positions 1 and 4,
        // and eventLabel into position 0. The elements are copied now, so later changes to
        // menuLabels do not reach this array.
        settingsButtons = new String[]{eventLabel, menuItems[3], "Nhận quà", "Đổi tài khoản", menuItems[1],
                "Thoát"};
        stoneLevelOptions = new String[]{"Đá dưới cấp 2", "Đá dưới cấp 3",
                "Đá dưới cấp 4", "Đá dưới cấp 5",
                "Đá dưới cấp 6", "Đá dưới cấp 7",
                "Đá dưới cấp 8", "Đá dưới cấp 9",
                "Đá dưới cấp 10", "Đá dưới cấp 11",
                "Đá dưới cấp 12"};
        topupCardLabels = new String[]{"Vui lòng nhập thông tin thẻ cào", "Mã thẻ:",
                "Số serial:", "Bảng giá nạp", "Nhà mạng:"};
        autoPickOptions = new String[]{"Tự động nhặt vật phẩm:", "Nhặt Đá",
                "Nhặt tất cả trang bị", "Nhặt vật phẩm sự kiện",
                "Nhặt vật phẩm khác", "Nhặt vật phẩm có giá trị"};
        secretArtLabel = new String[]{"Bí", "kíp"};
        battlefieldTabs = new String[]{"Chiến trường"};
        villageFilters = new String[]{"Tất cả", "Làng Đá", "Làng Lá"};
        silverOptions = new String[]{"100 vàng", "200 vàng", "300 vàng", "400 vàng", "500 vàng"};
        exchangeOptions = new String[]{"Đổi tinh thạch", "Trang bị"};
        partyTabs = new String[]{"Điểm", "Công", "Phòng"};
        secretArtActions = new String[]{"Đổi Bí Kíp"};
        friendGroupTabs = new String[]{"Đồng đội", "Bạn bè", "Kẻ thù"};
        bacOptions = new String[]{"Bạc"};
        giveItemTabs = new String[]{"Giao Vật Phẩm"};
        questTabs = new String[]{"Chính tuyến", "Phụ tuyến"};
        groupTabs2 = new String[]{"Nhóm riêng", "Tìm nhóm", "Gần đây"};
        qualifierRounds = new String[]{"Vòng loại"};
        staminaHints = new String[]{"Cần 5 hoạt lực, 5 dược liệu",
                "Cần 10 hoạt lực, 10 dược liệu",
                "Cần 15 hoạt lực, 15 dược liệu",
                "Cần 20 hoạt lực, 20 dược liệu",
                "Cần 25 hoạt lực, 25 dược liệu",
                "Cần 50 hoạt lực, 5 đá Thiết Sa",
                "Cần 35 hoạt lực, 5 đá Vô Cực",
                "Cần 35 hoạt lực, 5 đá Bảo Thạch",
                "Cần 35 hoạt lực, 5 đá Xích Hồng", ""};
        kageNames = new String[]{"Kazekage", "Mizukage", "Tsuchikage", "Hiền Nhân"};
        emptyPair = new String[]{"", ""};
        addressMale = new String[]{"Cô", "Cậu"};
        addressFemale = new String[]{"cô", "cậu"};
        seniorTitles = new String[]{"Đại tỷ", "Đại ca"};
        // The class-qualified form writes the same static field as a plain name would.
        PlatformStringTable.addressTerms = new String[]{"đại tỷ", "đại ca"};
        youngerTitles = new String[]{"chị", "anh"};
        formalTitles = new String[]{"cô", "thầy"};
        settingsMenuNames = new String[]{"Chất lượng hình ảnh", "Làm mới dữ liệu",
                "Cài đặt", "Trang chủ", "Fanpage", "Đăng xuất", "Thoát game",
                "Nhiệm vụ", "Tổ đội", "Quan hệ", "Gia tộc", "Quà tặng",
                "Cài đặt", "Đổi nhân vật", "Bảo vệ tài khoản"};
        honorTabs = new String[]{"Danh hiệu", "Thú nuôi"};
        crystalLockOptions = new String[]{"Tinh thạch khóa", "Tinh thạch không khóa"};
        ownerTabs = new String[]{"Nhân vật", "Dự phòng"};
        weekdayNames = new String[]{"Thứ 2", "Thứ 3", "Thứ 4", "Thứ 5", "Thứ 6", "Thứ 7",
                "Chủ nhật"};
        eventTabs = new String[]{"Online ngày", "Online 7 ngày", "Thăng cấp", "Thành tựu",
                "Tiêu ngày", "Tiêu tuần"};
        guideTabs = new String[]{"Hoạt động", "Thông báo", "Cẩm nang"};
        itemCategories = new String[]{"Thức ăn", "Phi phong", "Ngoại trang", "Rương đồ",
                "Cường hoá", "Khảm pha lê", "Ghép cải trang",
                "Cường ấn", "Tinh luyện"};
        rankingTabs = new String[]{"Đua Top", "Sự kiện", "Top tuần", "Thưởng"};
        topupTabs = new String[]{"Nạp ngày", "Vòng quay", "Nạp liên tục",
                "Nạp đơn", "Nạp đơn"};
        cardTabs = new String[]{"Thẻ hiệp sĩ", "Thẻ quý tộc", "Quà tất cả"};
        rankTabs = new String[]{"Nạp Rank", "Rank chung", "Quà tất cả", "Vòng\nquay nạp"};
        craftTabs = new String[]{"Bách bảo rương", "Chế tạo"};
        weeklyRankTabs = new String[]{"Của cải (tuần)", "Chuyên cần (tuần)",
                "Cường hóa (tuần)", "Cống hiến (tuần)",
                "Lôi đài (tháng)"};
        arenaNames = new String[]{"Đoán Hoa Đăng", "Vạn Cổ Yêu Thú",
                "Lăng Mộ Cổ", "Đấu Trường Sinh Tử",
                "Đấu Trường Sinh Tử", "Tranh đoạt lãnh thổ",
                "Câu cá cuối tuần", "Leo núi mặt trời", ""};
        configTabs = new String[]{"Cấu hình", "Tối ưu", "Độ phân giải",
                "Ngôn ngữ"};
        resolutionOptions = new String[]{"Độ phân giải 400x240", "Độ phân giải 800x480",
                "Độ phân giải 960x640", "Độ phân giải 1024x600",
                "Độ phân giải 1200x720",
                "Chọn để thay đổi kích thước màn hình"};
        newTags = new String[]{"LẦN TRƯỚC", "NEW", "HOT"};
        hpPotionOptions = new String[]{"Sử dụng bình HP cấp 60 trở xuống",
                "Sử dụng bình HP cấp 55 trở xuống",
                "Sử dụng bình HP cấp 50 trở xuống",
                "Sử dụng bình HP cấp 40 trở xuống",
                "Sử dụng bình HP cấp 30 trở xuống",
                "Sử dụng bình HP cấp 20 trở xuống",
                "Sử dụng bình HP cấp 10"};
        limitOptions = new String[]{"100", "150", "200", "250", "300", "400", "500", "600", "Không giới hạn"};
        keyBindingLabels = new String[]{"Ô đánh số 1", "Ô đánh số 2",
                "Ô đánh số 3", "Ô đánh số 4", "Ô đánh số 5",
                "Di chuyển lên", "Di chuyển xuống", "Di chuyển qua trái",
                "Di chuyển qua phải", "Thay đổi mục tiêu",
                "Bật/tắt Auto đánh", "Mở túi", "Hành trang", "Chat"};
        elixirOptions = new String[]{"Đá cấp 2 trở xuống", "Đá cấp 3 trở xuống",
                "Đá cấp 4 trở xuống", "Đá cấp 5 trở xuống",
                "Đá cấp 6 trở xuống", "Đá cấp 7 trở xuống",
                "Đá cấp 8 trở xuống", "Đá cấp 9 trở xuống",
                "Đá cấp 10 trở xuống"};
        eventOrPrizeTabs = new String[]{"Sự kiện", "Thưởng"};
        filterOptions = new String[]{"Tất cả", "Dưới 2 dòng", "Dưới 3 dòng",
                "Dưới 4 dòng", "Dưới 5 dòng", "Dưới 6 dòng",
                "Dưới 7 dòng", "Dưới 8 dòng", "Dưới 9 dòng",
                "Dưới 10 dòng", "Dưới 11 dòng", "Dưới 12 dòng",
                "Dưới 13 dòng", "Dưới 14 dòng", "Dưới 15 dòng"};
        accumulateTabs = new String[]{"Tích lũy"};
        foodOptions = new String[]{"Đan Dược"};
        trainingOptions = new String[]{"(Yêu cầu cấp 1) Đan dược cấp 1",
                "(Yêu cầu cấp 2) Đan dược cấp 2",
                "(Yêu cầu cấp 3) Đan dược cấp 3",
                "(Yêu cầu cấp 4) Đan dược cấp 4",
                "(Yêu cầu cấp 5) Đan dược cấp 5",
                "(Yêu cầu cấp 6) Ngọc Thiết Sa",
                "(Yêu cầu cấp 7) Ngọc Vô Cực",
                "(Yêu cầu cấp 8) Ngọc Bảo Thạch",
                "(Yêu cầu cấp 9) Ngọc Xích Hồng"};
        spareLabelPair = new String[]{"", ""};
        spareHintPair = new String[]{"", ""};
        spareNotePair = new String[]{"", ""};
        notOpenLabels = new String[]{"Chưa mở", "Chưa mở", "Chưa mở", "Chưa mở",
                "Chưa mở", "Chưa mở"};
        reformLabels = new String[]{"Đổi ấn", "Trang bị"};
        updateMsgs = new String[]{"Cập nhật dữ liệu #. Vui lòng kết nối",
                "Internet trước khi bắt đầu tải."};
        connectErrorMsgs = new String[]{"Không thể kết nối đến máy chủ.",
                "Đường truyền Internet có vấn đề hoặc",
                "máy chủ đang bảo trì."};
        autoRelogOptions = new String[]{"- Treo liên tục",
                "- Khởi động lại sau 30 phút khi đang treo",
                "- Khởi động lại sau 1 tiếng khi đang treo",
                "- Khởi động lại sau 2 tiếng khi đang treo",
                "- Khởi động lại sau 3 tiếng khi đang treo",
                "- Khởi động lại sau 4 tiếng khi đang treo",
                "- Khởi động lại sau 5 tiếng khi đang treo"};
        sealPetOptions = new String[]{"Phi phong", "Thú cưỡi", "Thú nuôi", "Ấn"};
        studyTabs = new String[]{"Bái sư", "Nhiệm vụ chính tuyến"};
        foodShopTabs = new String[]{"Thức ăn", "Tạp hóa"};
        enhanceOptions = new String[]{"Cường hóa", "Dịch chuyển", "Khảm pha lê",
                "Tách pha lê", "Ghép cải trang", "Tách cải trang",
                "Cường ấn", "Tinh luyện"};
        weeklyRewardOptions = new String[]{"Nhận thưởng mỗi tuần"};
        quickMoveNote = new String[]{"Di chuyển nhanh giữa các làng"};
        dungeonNames = new String[]{"Khu luyện tập (cấp 10)", "Hang động bí ẩn (cấp 15)",
                "Lăng mộ cổ (cấp 20)", "Vượt ải gia tộc (cấp 25)",
                "Đấu Trường Sinh Tử (cấp 30)",
                "Leo núi mặt trời (cấp 35)", "Leo tháp vô cực (cấp 40)"};
        dailyTabs = new String[]{"Nhiệm vụ tuần hoàn",
                "Nhiệm vụ thu phục Quỷ Thú", "Nhiệm vụ mỗi ngày",
                "Nhiệm vụ hoa đăng"};
        // Each pair is a locked-silver amount with a gold amount; these numbers use commas as
        // separators, unlike the dotted thousands in most other texts here.
        lockedSilverAmounts = new String[]{"50,000,000 bạc khoá", "1,000 vàng"};
        silverAmounts = new String[]{"30,000,000 bạc khoá", "500 vàng"};
        screenModes = new String[]{"- Màn hình chuẩn", "- Màn hình nhẹ",
                "- Màn hình đen"};
        costumeVisibilityOptions = new String[]{"Mặc định", "Ẩn cải trang", "Ẩn thời trang",
                "Ẩn cải trang và thời trang", "Ẩn thời trang phụ",
                "Ẩn thời trang phụ và thời trang chính", "Ẩn tất cả"};
        fontOptions = new String[]{"Font mặc định", "Font chữ đậm", "Font chữ đẹp",
                "Font chữ thanh", "Font bay bướm", "Font cổ điển"};
        moveModes = new String[]{"Di chuyển cố định", "Di chuyển tùy biến",
                "Di chuyển theo điểm nhấn"};
        enhanceOptions2 = new String[]{"Cường hóa", "Tách cường hóa", "Khảm pha lê",
                "Tách pha lê"};
        costumeOptions = new String[]{"Ghép cải trang", "Tách cải trang", "Cường ấn",
                "Dịch chuyển"};
        stoneTypes = new String[]{"Thiết Sa", "Vô Cực", "Xích Hồng", "Bảo Thạch",
                "Tách ngọc"};
        potionNames = new String[]{"Thuốc tăng lực", "Thuốc tăng máu",
                "Thuốc tăng kháng", "Thuốc tăng nhanh nhẹ"};
        resistanceNames = new String[]{"Phòng Sét", "Phòng Độc", "Phòng Băng",
                "Phòng Lửa", "Phòng Gió", "Phòng Tàng Hình",
                "Phòng Né Tránh", "Phòng Phản Đòn", "Phòng Hồi Sức",
                "Phòng Ma Thuật"};
        gatherOptions = new String[]{"Thu hoạch", "Thu hoạch nhanh", "Thu hoạch thần tốc",
                "Nâng cấp"};
        filterAllOptions = new String[]{"Tất cả", "Đá cường hóa", "Tất cả trang bị",
                " - Vũ khí", " - Dây chuyền", " - Nhẫn", " - Ngọc bội",
                " - Huy hiệu", " - Nón", " - Áo", " - Đai lưng", " - Quần",
                " - Giày", " - Sự kiện", " - Đồ xịn", " - Pha lê, vỏ sò",
                " - Khác"};
        topupBonusTexts = new String[]{"Nạp với giá trị bất kỳ nhận ngay",
                "Nạp đạt mốc 100 vàng nhận ngay",
                "Nạp đạt mốc 200 vàng nhận ngay"};
        voteNames = new String[]{"Vote Game"};
        mysticWeapons = new String[]{"Chưa có", "Bảo trượng hàng yêu",
                "Cửu xỉ đinh ba", "Như ý kim cô bổng",
                "Tích trượng cửu hoàn"};
        // Texts that the screens read and that no other line of this table holds.
        attackPrefix = "Tấn công ";
        clearAllLabel = "Xóa tất cả";
        friendAddedSuffix = " đã được thêm vào danh sách bạn bè.";
        equipmentUpdatedText = "Trang bị đã được cập nhật.";
        cannotUseMessage = "Không thể sử dụng.";
        resetWarning = "Bạn có muốn đặt lại không?";
        resetTitle = "Đặt lại";
        dialogMessage = "Bạn có đồng ý không?";
        promptPrefix = " lớp ";
        promptMiddle = ", cấp ";
        promptEnd = ", bạn có đồng ý không?";
        clearEquipTitle = "Gỡ trang bị";
        defaultTitle = "Trang bị";
        noUnlockMessage = "Chưa mở khóa.";
        notTradeableMessage = "Vật phẩm này không thể giao dịch.";
        warnLabel = "Cẩn thận, quái đang tấn công!";
        hintLabel = "Chạm vào bản đồ để di chuyển";
        specialActionPrefix = "Sử dụng ";
        actionPrefix = "Nói chuyện với ";
        autoButtonLabel = "Tự động";
        autoButtonLabelAlt = "Dừng";
        resultLabel = "Kết quả";
        wonSuffix = " đã chiến thắng.";
        applyTitle = "Áp dụng";
        chatTitle = "Chat";
        // Three labels: buy, sell and currently selling.
        defaultNames = new String[]{"Mua", "Bán", "Đang bán"};
        sortOption1 = "Theo tên";
        sortOption2 = "Giá tăng dần";
        sortOption3 = "Giá giảm dần";
        sortOption4 = "Cấp tăng dần";
        sortOption5 = "Cấp giảm dần";
        categoryLabel = new String[]{"Tất cả"};
        confirmBuyMsg = "Bạn có đồng ý mua vật phẩm này không?";
        notEnoughGoldMsg = "Không đủ vàng.";
        selectSlotMsg = "Vui lòng chọn vật phẩm.";
        emptyListMsg = "Không có vật phẩm.";
        infoLabel4 = "Chọn số lượng rồi nhấn Đồng ý";
        infoLabel5 = "để mua vật phẩm.";
        // Five tabs: general, auto, sound, graphics and hotkeys.
        settingsTabLabels = new String[]{"Chung", "Tự động", "Âm thanh", "Hình ảnh", "Phím tắt"};
        exitButtonLabel = "Thoát";
        generalOptionLabels = new String[]{"Hiện tên", "Hiện hiệu ứng", "Rung", "Hiện máu", "Hiện thông báo", "Hiện bản đồ nhỏ", "Hiện thời gian", "Hiện chat", "Hiện phím tắt", "Tiết kiệm pin", "Âm thanh", "Nhạc nền"};
        autoOptionLabels = new String[]{"Tự động đánh", "Tự động nhặt đồ", "Tự động hồi sinh"};
        hardcoreLabel = "Chế độ khó";
        goalOptions = new String[]{"100", "200", "300", "400", "Tất cả"};
        typeOptions = new String[]{"Loại 1", "Loại 2", "Loại 3"};
        extraOptions = new String[]{"Tắt", "Bật"};
        soundLabel = "Âm thanh";
        autoSaveLabel = "Tự động lưu";
        zoomOptions = new String[]{"Nhỏ", "Vừa", "Lớn"};
        renderModeLabel = "Đồ họa thường";
        renderModeAltLabel = "Đồ họa nhẹ";
        renderModeDesktopLabel = "Đồ họa máy tính";
        backgroundOptions = new String[]{"Hiện nền", "Ẩn nền"};
        desktopChoiceOptions = new String[]{"Cửa sổ", "Toàn màn hình"};
        mobileChoiceOptions = new String[]{"Tiếng Việt"};
        noAutoItemsText = "Chưa có vật phẩm tự động.";
        optionWarning = "Không thể chọn tùy chọn này.";
        lowLivesWarning = "Sắp hết mạng!";
        notEnoughCoinsMessage = "Không đủ xu.";
        // A one-entry array holding an empty string, so index 0 gives a non-null empty text.
        emptyLabel = new String[]{""};
        allLabel = "Tất cả";
        // Nine one-entry arrays; helpLines0 is the heading and each later one is a single "- "
        // bullet.
        helpLines0 = new String[]{"Bản đồ thế giới"};
        helpLines1 = new String[]{"- Chạm vào khu vực để xem thông tin."};
        helpLines2 = new String[]{"- Chạm hai lần để di chuyển đến khu vực."};
        helpLines3 = new String[]{"- Khu vực màu xanh là khu vực an toàn."};
        helpLines4 = new String[]{"- Khu vực màu đỏ là khu vực nguy hiểm."};
        helpLines5 = new String[]{"- Biểu tượng cho biết vật phẩm có thể nhận."};
        helpLines6 = new String[]{"- Vuốt để di chuyển bản đồ."};
        helpLines7 = new String[]{"- Dùng nút thu phóng để xem gần hoặc xa."};
        helpLines8 = new String[]{"- Nhấn Đóng để quay lại trò chơi."};
        bodySlot = "Đóng";
        notAllowedMessage = "Không được phép.";
        // A colon, space and # marker, so "Name" followed by this value gives "Name: #" before the
        // marker is replaced.
        valueFormat = ": #";
        notOwnedSuffix = " (chưa có)";
        cannotReachFormat = "Không thể đến #.";
        // Four entries with the same word.
        specialNames = new String[]{"Đặc biệt", "Đặc biệt", "Đặc biệt", "Đặc biệt"};
        tabLabel2 = new String[]{"Gia tộc"};
        notesLabel = "Ghi chú:";
        secondStatColumnLabel = "Của cải";
        statColumnLabels = new String[]{"Cấp", "Của cải", "Tài phú", "Chuyên cần", "Cống hiến"};
        lockedMessage = "Vật phẩm đã bị khóa.";
        missingItemsMessage = "Chưa đủ vật phẩm.";
        typeMismatchMessage = "Vật phẩm không cùng loại.";
        powerOrderMessage = "Vật phẩm chính phải có cấp cao hơn.";
        firstSlotHint = "Đặt vật phẩm chính vào đây";
        secondSlotHint = "Đặt vật phẩm phụ vào đây";
        materialSlotHint = "Đặt nguyên liệu vào đây";
        instructionText = "Chọn vật phẩm để ghép";
        materialLabel = "Nguyên liệu";
        lockedNoteLine1 = "- Vật phẩm sau khi ghép";
        lockedNoteLine2 = "sẽ bị khóa.";
        infoLine1 = "- Đặt vật phẩm vào ô";
        infoLine2 = "rồi nhấn Đồng ý.";
        displayLabel = "Hiển thị";
        applyLabel = "Áp dụng";
        vsyncLabel = "Đồng bộ khung hình";
        sliderLabels = new String[]{"Âm lượng", "Độ sáng"};
        windowedLabel = "Cửa sổ";
        fullscreenLabel = "Toàn màn hình";
        screenModeLabels = new String[]{"Màn hình nhỏ", "Màn hình vừa", "Màn hình lớn", "Toàn màn hình"};
        characterLabelY = "Nhân vật 1";
        characterLabelX = "Nhân vật 2";
        characterLabelZ = "Nhân vật 3";
        copyrightText = "Bản quyền trò chơi";
        brightnessText = "Độ sáng";
        volumeText = "Âm lượng";
        // messageFieldDefault and defaultName are both set to the empty string rather than null.
        messageFieldDefault = "";
        closeButtonLabel = "Đóng";
        notEnoughBalanceFormat = "Không đủ bạc, cần # bạc.";
        defaultName = "";
        noAttachmentHint = "Chạm để chọn vật phẩm đính kèm";
        levelRequiredMsg = "Cấp # trở lên mới được sử dụng tính năng này.";
        trainingTitle = new String[]{"Luyện tập", "Bí kíp"};
        itemsTitle = new String[]{"Vật phẩm", "Cửa hàng"};
        actionMenuItems = new String[]{"Nhiệm vụ", "Sự kiện", "Quà tặng"};
        modeMenuTitle = "Chế độ";
        modeMenuItems = new String[]{"Chế độ 1", "Chế độ 2", "Chế độ 3", "Chế độ 4", "Chế độ 5"};
        targetMenuTitle = "Mục tiêu";
        targetMenuItems = new String[]{"Quái gần nhất", "Người chơi gần nhất", "Boss", "Đồng đội", "Tự chọn"};
        slotMenuTitle = "Ô";
        slotMenuItems = new String[]{"Ô 1", "Ô 2", "Ô 3", "Ô 4"};
        clearCacheMsg = "Bạn có muốn làm mới dữ liệu không?";
        PlatformStringTable.upgradeTitle = new String[]{"Cường hóa", "Dịch chuyển", "Khảm pha lê", "Tách pha lê", "Ghép cải trang", "Tách cải trang"};
        screenTitles = new String[]{"Nhân vật"};
        headerLabel = new String[]{"Nhân vật"};
        firstModeLabel = "Chế độ 1";
        secondModeLabel = "Chế độ 2";
        // Despite their names, resetCounter holds a "need at least 2 cards" message and knownIds a
        // continue question.
        resetCounter = "Cần đặt ít nhất 2 thẻ vào ô.";
        knownIds = "Bạn có muốn tiếp tục không?";
        selectedItemLabel = "Vật phẩm";
        progressLabel = "Tiến độ";
        firstModeTimeLabel = "Thời gian: ";
        secondModeTimeLabel = "Thời gian: ";
        slotLabel = "Nguyên liệu";
        defaultCandidates = new String[]{"Trang bị", "Nguyên liệu"};
        combineBusyMsg = "Đang ghép, vui lòng chờ.";
        needItemsText = "Chưa đủ nguyên liệu.";
        slotThreeLabel = "Kết quả";
        refineHintZero = "- Đặt trang bị vào ô";
        refineHintOne = "- Đặt nguyên liệu vào ô";
        refineHintTwo = "- Nhấn Tinh luyện để bắt đầu";
        labelFormation = "Đội hình";
        errorNoCard = "Chưa có thẻ.";
        dialogEquip = "Bạn có muốn trang bị không?";
        errorEmpty = "Đội hình trống.";
        labelBack = "Đội hình";
        labelPower = "Lực chiến:";
        statLabels = new String[]{"Tấn công", "Phòng thủ", "Máu"};
        sendMessageLabel = "Gởi tin nhắn";
        // Each value starts with a # marker followed by a space and the unit word.
        secondsPrefix = "# giây";
        minutesPrefix = "# phút";
        hoursPrefix = "# giờ";
        daysPrefix = "# ngày";
        weeksPrefix = "# tuần";
        slotPrompt = "Vui lòng chọn ô.";
        confirmPrompt = "Bạn có đồng ý không?";
        noCardMessage = "Chưa có thẻ.";
        busyText = "Đang bận";
        slotLabels = new String[]{"Trống", "Trống", "Trống"};
        NO_SLOT_MSG = "Không còn ô trống.";
        EMPTY_TEAM_MSG = "Tổ đội trống.";
        PICK_ITEM_TITLE = "Chọn vật phẩm";
        baseCardLabel = "Thẻ gốc";
        menuBarLabel = new String[]{"Chế tạo", "Ghép", "Nâng cấp", "Tổ đội", "Đội mới"};
        // Joined around a sender name, a tag and the message, the pieces give "A (B): text";
        // broadcastSuffix adds nothing.
        broadcastInfix = " (";
        broadcastMiddle = "): ";
        broadcastSuffix = "";
        rankFive = "Hạng 5";
        rankFour = "Hạng 4";
        rankThree = "Hạng 3";
        inviteSuffix = " mời bạn vào nhóm. Bạn có đồng ý không?";
        relationRequestPrefix = "Đã gởi lời mời kết nghĩa đến ";
        relationAcceptedSuffix = " muốn kết nghĩa với bạn.";
        partnerNotice = " đã kết nghĩa với bạn.";
        kickMessage = "Bạn đã bị mời ra khỏi nhóm.";
        renameSuffix = " muốn đổi tên. Bạn có đồng ý không?";
        renamePrompt = "Đổi tên";
        emptySuffix = " đang trống. Bạn có đồng ý không?";
        // A single confirm word stored as a String.
        dialogButtons = "Xác nhận";
        cardAddedPrefix = "Đã nhận thẻ";
        speedLabel = "Tốc độ";
        shieldLabel = "Khiên";
        helmetLabel = "Nón";
        consumableLabel = "Tiêu hao";
        alertTitle = "Thông báo";
        listFullLabel = "Nhóm đã đầy";
        blockLabel = "Chặn";
        memberListLabel = "Xem nhóm";
        unitInfoLabel = "Thông tin";
        menuTitleSuffix = "";
        inventoryLoadedMsg = "Đã cập nhật hành trang.";
        warningPrefix = "Cảnh báo: ";
        resultHeader = "Kết quả";
        // costTemplate and goldCostTemplate differ only in the currency word after the # marker.
        costTemplate = "Tốn # bạc";
        goldCostTemplate = "Tốn # vàng";
        resultCardLabel = "Kết quả";
        gridColumnLabels = new String[]{"Tên", "Cấp", "Số lượng"};
        saveLabel = "Lưu";
        languageNames = new String[]{"Tiếng Việt"};
        normalStyleLabel = "Bình thường";
        compactStyleLabel = "Thu gọn";
        largeStyleLabel = "Lớn";
        resetMessage = "Bạn có muốn đặt lại cài đặt không?";
        footerText = "Bản quyền trò chơi";
        styleTitle = "Kiểu hiển thị";
        styleHint = "Chọn kiểu hiển thị";
        serverPrefix = "Máy chủ: ";
        statusTitle = "Trạng thái";
        costLabel = "Chi phí";
        needPrefix = "Cần # ";
        // A one-by-one table; shopTable[0][0] is its only entry.
        shopTable = new String[][]{{"Cửa hàng"}};
        noTicketMessage = "Bạn không có vé.";
        fullMessage = "Đã đầy.";
        noBuyMessage = "Không thể mua.";
        currentLabel = "(hiện tại)";
        selectedLabel = "Đã chọn";
        loginLabel = "Đăng nhập";
        // Indexes 0 to 2 are empty and only index 3 has text, so a caller that shows all four gets
        // three blanks.
        statusLabels = new String[]{"", "", "", "Menu"};
        typeLabelsA = new String[]{"Tất cả"};
        noneLabels = new String[]{"Không có"};
        itemLabels = new String[]{"Vật phẩm"};
        skillLabels = new String[]{"Kỹ năng"};
        goldLabel = "Vàng:";
        confirmMessage = "Bạn có đồng ý không?";
        cardsTab = "Thẻ";
        itemsTab = "Vật phẩm";
        leftLabel = "- Chọn thẻ bên trái";
        rightLabel = "- Chọn thẻ bên phải";
        trainingHintText = "- Nhấn Luyện tập để bắt đầu";
        playersLabel = "Người chơi: ";
        statusLabel = "Trạng thái";
        powerLabel = "Lực chiến";
        rateLabel = "Tỉ lệ";
        costPrefix = "Tốn: ";
        levelNames = new String[]{"Cấp 1", "Cấp 2", "Cấp 3", "Cấp 4", "Cấp 5"};
        clearCachePrompt = "Bạn có muốn làm mới dữ liệu không?";
        restartPrompt = "Bạn có muốn khởi động lại trò chơi không?";
        targetWindowTitle = "Mục tiêu";
        statusPrefix = "Trạng thái: ";
        buttonLabels = new String[]{"Đóng", "Đồng ý"};
        chaseLabel = "Truy đuổi: ";
        lastAttackLabel = "Đòn cuối: ";
        labelText = "Cấp độ";
        readyLabel = "Sẵn sàng";
        upgradedText = "Nâng cấp thành công";
        specialName = "Đặc biệt";
        countSuffix = " lần";
        debuffNames = new String[]{"Choáng", "Độc", "Đóng băng", "Bỏng", "Chậm", "Câm lặng"};
        errorSendFailed = "Gởi thất bại.";
        labelPercent = "Tiến độ:";
        suffixUnit = "%";
        effectsLabel = "Hiệu ứng:";
        // A one-entry array; only index 0 is valid.
        title = new String[]{"Ô chứa"};
        slotInfoText = "Ô chứa hiện có";
        slotInfoFormat = "Còn lại: #";
        networkPrefix = "Mạng: ";
        balanceLabel = "Số dư:";
        hintLabels = new String[]{"vật phẩm", "thẻ"};
        altHintLabels = new String[]{"vật phẩm", "thẻ"};
        labelsC = new String[]{"Cải trang", "Thời trang"};
        errorGeneric = "Có lỗi xảy ra.";
        channelHint = "Chạm để bật hoặc tắt kênh.";
        // A hyphen with a space on each side, for joining two values.
        dash = " - ";
        emptyText = "";
        groupPrefix = "Nhóm ";
        okText = "OK";
        STATUS_REACHABLE = "Trực tuyến";
        STATUS_CHECKING = "Đang kiểm tra...";
        defaultServerName = "Gần đây";
        // A one-entry array holding the upper-case word for new.
        knownPrefixes = new String[]{"MỚI"};
        paymentSuccess = "Nạp vàng thành công.";
        messages = "thư";
        deleteAll = "Bạn có muốn xóa hết thư không?";
        claimWaitingLabel = "Chờ nhận";
        // A lone plus sign to put before a number, such as "+" then 5 giving "+5".
        valuePrefix = "+";
        upLabel = "Lên";
        errorLabel = "Tên không hợp lệ.";
        descriptionLabel = "Mô tả:";
        // The whole value is the # marker, so the replacement text becomes the entire title.
        titleFormat = "#";
        panelTabTitle1 = "Nạp ngày";
        panelTabTitle2 = "Rank";
        panelTabTitle3 = "Thẻ";
        buttonTexts = new String[]{"Đóng", "Xem", "Nạp vàng"};
        helpTextPage1 = "Nạp vàng đạt mốc để nhận phần thưởng tương ứng.";
        helpTextPage3 = "Rank càng cao phần thưởng càng lớn.";
        goldPrefix = "Đã nạp: ";
        amountHint = "Nạp thêm để nhận thưởng.";
        levelFormat = "Cấp #";
        playTimePrefix = "Đã chơi: ";
        rankPrefix = "Rank hiện tại: ";
        // Three entries with the same word.
        rankUnits = new String[]{"Rank", "Rank", "Rank"};
        scorePrefix = "Điểm: ";
        wheelHint = "Chạm Vòng quay để quay thưởng.";
        countFormat = "Số lượt: #";
        descriptionFooter = "- Phần thưởng được gởi vào thư.";
        descriptionLine1 = "- Nạp vàng trong thời gian sự kiện";
        firstNotDoneText = "Chưa hoàn thành";
        secondNotDoneText = "Chưa hoàn thành";
        lost = "Bạn bị mất";
        skillNotReady = "Chiêu thức chưa sẵn sàng.";
        noTitle = "Không danh hiệu";
        awayStatus = "Vắng mặt";
        effectWarningText = "Lên cấp!";
        effectEndText = "Hoàn thành!";
        // Reads characterTabs, set earlier in this method; running this statement before that
        // array is built would throw NullPointerException on a first call, or copy the older text
        // on a later call.
        statTabLabels = new String[]{characterTabs[2]};
        helpButtonLabel = "?";
        secondCacheLabel = "Tùy chọn";
        valueLabel = "Giá trị: ";
        maxLevelText = "Không thể nâng cấp";
        menuText = "Kỹ năng bị động";
        emptyDetailText = "Chọn kỹ năng để xem thông tin";
        firstFallbackLabel = "Tương khắc nguyên tố";
        lockedText = "Chưa có thú nuôi";
        pkText = "PK";
        rankingLabel = "Xếp hạng: ";
        // Three separate entries with equal text.
        columnLabels = new String[]{"Nguyên liệu", "Nguyên liệu", "Nguyên liệu"};
        countdownLabel = "Bắt đầu sau: ";
        // Each round text contains a # for that round's value.
        stageTwoFormat = "Vòng 2: #";
        stageThreeFormat = "Vòng 3: #";
        stageFourFormat = "Vòng 4: #";
        stageFiveFormat = "Vòng 5: #";
        stageSixFormat = "Vòng 6: #";
        targetLabel = "Mục tiêu: ";
        VISIBLE_TRIGGER = "Chế độ chiến đấu";
        // Holds only the c# prefix shared by every colour tag in this table.
        specialItemMarker = "c#";
        effectInfoLines = new String[]{"Hiệu ứng đang có tác dụng.", "Hết thời gian hiệu ứng sẽ mất."};
        // The last assignment, so headerTitle is written after every other field this method sets.
        headerTitle = "Menu";
    }

    /**
     * Evaluates a condition on GameClient's current instance, its dataLoaded flag and its entries
     * array. The throw statement throws a NullPointerException, because throwing null does so.
     * Because of the catch below, any Exception raised inside the try, including one from a null
     * instance, is printed and the method returns normally.
     */
    public static void validateState(int seed) {

        // The try covers both the condition and the throw, so neither can pass an Exception to the
        // caller.
        try {
            // The conditions are checked left to right with short-circuit &&. If getInstance()
            // returns null, the first field access throws NullPointerException before the later
            // tests run.
            if (GameClient.getInstance().dataLoaded && GameClient.getInstance().entries != null && GameClient.getInstance().entries.length != 0 && GameClient.getInstance() == null) {
                throw null;
            }
        } catch (Exception e) {
            // The exception is printed to standard error and then dropped; the method returns
            // nothing, so the caller cannot tell that it happened.
            e.printStackTrace();
        }
    }

    // On iOS, replaces the first pattern found in the text with its counterpart.
    public static String applyIosReplacements(String text) {

        // On any other application type the text is returned unchanged. On iOS, emptyStringList
        // must be non-null, and text must be non-null because contains is called on it.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            // Walks the patterns in index order, so when several match, the one with the lowest
            // index wins.
            for (int i = 0; i < emptyStringList.length; i++) {

                // contains tests for the literal text, but replaceAll treats emptyStringList[i] as
                // a regular expression and replacements[i] as a replacement with $ and backslash
                // rules. For a pattern "a.b", the text "a.b axb" passes contains, and replaceAll
                // then rewrites both "a.b" and "axb". A pattern that is not a valid regex would
                // throw PatternSyntaxException.
                if (text.contains(emptyStringList[i])) {

                    // Returns right after the first match, so patterns at higher indexes are never
                    // applied, even if the replaced text still contains them.
                    return text.replaceAll(emptyStringList[i], replacements[i]);
                }
            }
        }
        // Reached when the platform is not iOS or no pattern was found; the same String object is
        // returned.
        return text;
    }
}
