/*
 * Keeps a live picture of a two-sided combat from incoming packets and reports each decoded packet
 * to the registered TransactionListeners. onEvent switches on the packet sequence. A load packet
 * builds both PetProfile teams. Later packets track PP, active-part switches, hp, part flags,
 * weather and the round count, and a result packet can end the combat by moving phase off 0. The
 * load packet must first be announced through onEventEarly, which sets initPending; otherwise
 * onEvent throws OperationException after the listeners have run. When combat ends,
 * buildResultJson produces a summary that is posted from an IO coroutine, and sendSkillUse is the
 * one outgoing request, allowed only while phase is 0.
 */
package app.webview;

import app.animation.MessageFormatter;
import app.animation.PayloadRecord;
import app.battle.data.AbilityValues;
import app.battle.data.AffectRecord;
import app.battle.data.AffectSlot;
import app.battle.data.AffectTarget;
import app.battle.data.BattleRecord;
import app.battle.data.HpInfo;
import app.battle.data.SpiritParser;
import app.battle.data.SpiritRecord;
import app.battle.data.SpiritSave;
import app.battle.data.SpiritState;
import app.battle.data.TeamData;
import app.battle.data.WeatherEffect;
import app.binary.AdfPacket;
import app.binary.ProtoReader;
import app.combat.CombatApi;
import app.combat.CombatContinuation;
import app.model.TaggedValue;
import app.model2.PetPart;
import app.model2.PetProfile;
import app.operation.OperationException;
import app.render.PacketBuilder;
import app.util.UIntBox;
import app.webview2.JsBridge;
import combat.transaction.ActionType;
import combat.transaction.TransactionListener;
import app.binary.ErrorCode;
import app.config.FlagChecker;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import records.ByteFlags;
import records.CodeHolder;
import records.EncodedRecord;
import app.skill.SkillData;
import tls.ResultUtil;

/**
 * A WebModule whose fields hold both teams, the weather, the round count, the phase and the flags
 * that decide whether each packet kind is accepted.
 */
public final class CombatSession extends WebModule {
   /**
    * Each known case decodes the body, updates the session, notifies the listeners, and then
    * throws OperationException if the session flags show the packet came outside the expected
    * state. Listeners are notified before that check, so they see the packet even when it is then
    * rejected. Sequences not listed fall to default and change nothing.
    */
   @Override
   public final void onEvent(AdfPacket packet) {
      // A copy: a listener may remove itself (a transaction that ends) while they are walked.
      ArrayList listeners = new ArrayList(super.listeners);
      switch(packet.sequence) {
      // Body layout: int code, string message, then, only on success, a type byte, one skipped
      // byte, my team, the rival team, both energy blocks and both hp blocks. All reads consume
      // the same buffer, so their order must match the sender's.
      case 720897: {
         ProtoReader reader = packet.getBodyReader();
         CodeHolder holder = new CodeHolder();
         ByteBuffer buffer = reader.buffer;
         // The int is read before the string, but ErrorCode takes them as message then code.
         int codeValue = buffer.getInt();
         holder.code = new ErrorCode(reader.readString(), codeValue);
         if(!holder.requireCode().isError()) {
            holder.type = buffer.get();
            // This byte is read only to move the buffer past it.
            buffer.get();
            holder.myInfo = com.bumptech.glide.AppUtils.readTeam(reader);
            TeamData rivalInfo = com.bumptech.glide.AppUtils.readTeam(reader);
            holder.rivalInfo = rivalInfo;
            TeamData myInfo = holder.myInfo;
            if(myInfo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("myInfo");
               throw null;
            }

            // for these kinds the rival id arrives xor-ed with our own id
            byte rivalFlag = rivalInfo.type;
            // Example: with my id 0x0F and a received rival id of 0x0A, the stored rival id
            // becomes 0x05. Other kinds keep the id as received.
            if(rivalFlag == 3 || rivalFlag == 9 || rivalFlag == 17 || rivalFlag == 21 || rivalFlag == 23) {
               rivalInfo.id ^= myInfo.id;
            }

            if(myInfo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("myInfo");
               throw null;
            }

            // Energy for both sides comes before hp for both sides, mine first each time.
            myInfo.readEnergy(reader);
            rivalInfo = holder.rivalInfo;
            if(rivalInfo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("rivalInfo");
               throw null;
            }

            rivalInfo.readEnergy(reader);
            myInfo = holder.myInfo;
            if(myInfo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("myInfo");
               throw null;
            }

            myInfo.readHp(reader);
            rivalInfo = holder.rivalInfo;
            if(rivalInfo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("rivalInfo");
               throw null;
            }

            rivalInfo.readHp(reader);
         }

         // Session state changes only on a non-error code. On error the previous teams and
         // counters remain, and listeners still get a holder with only its code set.
         if(!holder.requireCode().isError()) {
            // inCombat becomes true only when onEventEarly marked this packet through initPending.
            if(this.initPending) {
               this.inCombat = true;
            }

            TeamData team = holder.rivalInfo;
            if(team == null) {
               Intrinsics.throwUninitializedPropertyAccessException("rivalInfo");
               throw null;
            }

            // Both profiles are rebuilt from the newly read teams. Phase 0 makes isInCombat true,
            // and weather and roundCount start over.
            this.rivalTeam = new PetProfile(team);
            team = holder.myInfo;
            if(team == null) {
               Intrinsics.throwUninitializedPropertyAccessException("myInfo");
               throw null;
            }

            this.myTeam = new PetProfile(team);
            this.type = holder.type;
            this.phase = 0;
            this.weather = null;
            this.roundCount = 0;
         }

         Iterator iterator = listeners.iterator();
         Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

         while(iterator.hasNext()) {
            TransactionListener listener = (TransactionListener)iterator.next();
            Intrinsics.checkNotNullParameter(listener, "it");
            listener.onLoaded(holder);
         }

         // An unannounced load packet still reaches the listeners and is then rejected. Clearing
         // initPending means a later load packet needs its own onEventEarly call.
         if(!this.initPending) {
            throw new OperationException();
         }

         this.initPending = false;
         return;
      }
      // Reads only a code and a message. An error clears inCombat, and if no round was counted yet
      // (roundCount 0), phase becomes -1, so isInCombat turns false. Success sets roundCount to 1.
      case 720898: {
         ProtoReader reader = packet.getBodyReader();
         PayloadRecord result = new PayloadRecord(15, false);
         int codeValue = reader.buffer.getInt();
         String message = reader.readString();
         ErrorCode code = new ErrorCode(message, codeValue);
         result.code = code;
         // Captured before the error path clears inCombat, so the final check uses the state the
         // packet arrived in.
         boolean wasInCombat = this.inCombat;
         if(code.isError()) {
            this.inCombat = false;
            if(this.roundCount == 0) {
               this.phase = -1;
            }
         } else {
            this.roundCount = 1;
         }

         Iterator iterator = listeners.iterator();
         Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

         while(iterator.hasNext()) {
            TransactionListener listener = (TransactionListener)iterator.next();
            Intrinsics.checkNotNullParameter(listener, "it");
            listener.onResult(result);
         }

         if(wasInCombat) {
            break;
         }

         throw new OperationException();
      }
      // Body: code and message, then four single bytes: kind, partSlot, skillSlot and pp.
      case 720899: {
         ProtoReader reader = packet.getBodyReader();
         ByteFlags flags = new ByteFlags();
         ByteBuffer buffer = reader.buffer;
         int codeValue = buffer.getInt();
         String message = reader.readString();
         flags.code = new ErrorCode(message, codeValue);
         flags.kind = buffer.get();
         flags.partSlot = buffer.get();
         flags.skillSlot = buffer.get();
         flags.pp = buffer.get();
         ErrorCode code = flags.code;
         if(code == null) {
            Intrinsics.throwUninitializedPropertyAccessException("code");
            throw null;
         }

         // Only a non-error answer with kind 1 rewrites a PP. partSlot and skillSlot are 1-based:
         // partSlot 2 and skillSlot 1 set skills[0] of parts[1] to pp. Values of 0 or out of range
         // change nothing.
         if(!code.isError() && (flags.kind & 255) == 1) {
            PetProfile team = this.myTeam;
            if(team != null) {
               PetPart part = partAt(team, (flags.partSlot & 255) - 1);
               if(part != null) {
                  SkillData[] skills = part.data.getSkills();
                  int skillIndex = (flags.skillSlot & 255) - 1;
                  if(skillIndex >= 0 && skillIndex < skills.length) {
                     skills[skillIndex].pp = flags.pp;
                  }
               }
            }
         }

         Iterator iterator = listeners.iterator();
         Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

         while(iterator.hasNext()) {
            TransactionListener listener = (TransactionListener)iterator.next();
            Intrinsics.checkNotNullParameter(listener, "it");
            listener.onCombatEvent(flags);
         }

         // This case does not change inCombat, so it is accepted only while a load or start answer
         // has left it set.
         if(this.inCombat) {
            break;
         }

         throw new OperationException();
      }
      // Body: an int code, then tagged records until the buffer is empty. Tag 1 is a BattleRecord,
      // tag 2 an AffectSlot and tag 3 the SpiritSave summary. Any other tag throws
      // IllegalArgumentException before any session state is touched, because records are applied
      // only after the loop.
      case 720900: {
         ProtoReader reader = packet.getBodyReader();
         ByteBuffer buffer = reader.buffer;
         TaggedValue tagged = new TaggedValue(2);
         // The list lives inside tagged, so the records added here are both the ones applied below
         // and the ones listeners get through onAck.
         ArrayList records = (ArrayList)tagged.value;
         tagged.code = buffer.getInt();

         while(buffer.remaining() > 0) {
            int tag = buffer.get() & 255;
            if(tag != 1) {
               if(tag != 2) {
                  if(tag != 3) {
                     String message = MessageFormatter.concatInt("result tag cannot be ", tag);
                     throw new IllegalArgumentException(message);
                  }

                  SpiritSave save = new SpiritSave();
                  save.canCombat = buffer.get();
                  save.finished = buffer.get();
                  save.version = buffer.getInt();
                  SpiritParser propsParser = new SpiritParser(1);
                  // Counts are unsigned 16-bit: a short of -1 gives 65535 entries.
                  int propsCount = buffer.getShort() & '\uffff';
                  PayloadRecord[] spiritProps = new PayloadRecord[propsCount];

                  for(int index = 0; index < propsCount; ++index) {
                     ((Object[])spiritProps)[index] = propsParser.invoke(reader);
                  }

                  save.spiritProps = spiritProps;
                  int itemCount = buffer.getShort() & '\uffff';
                  FlagChecker[] items = new FlagChecker[itemCount];

                  // Each item entry takes six bytes of the buffer: an int, then a short.
                  for(int index = 0; index < itemCount; ++index) {
                     FlagChecker item = new FlagChecker(5);
                     buffer.getInt();
                     buffer.getShort();
                     items[index] = item;
                  }

                  save.obtainItems = items;
                  int infoCount = buffer.getShort() & '\uffff';
                  JsBridge[] infos = new JsBridge[infoCount];

                  // Each info entry has an int and two skipped bytes, then as many shorts as the
                  // owner array holds, then as many as the controller array holds. The array sizes
                  // set by JsBridge(2) therefore fix how many bytes each entry uses.
                  for(int index = 0; index < infoCount; ++index) {
                     JsBridge spiritInfo = new JsBridge(2);
                     short[] helper = (short[])spiritInfo.controller;
                     buffer.getInt();
                     buffer.get();
                     buffer.get();
                     short[] owner = (short[])spiritInfo.owner;
                     int ownerLength = owner.length;

                     for(int position = 0; position < ownerLength; ++position) {
                        owner[position] = buffer.getShort();
                     }

                     int helperLength = helper.length;

                     for(int position = 0; position < helperLength; ++position) {
                        helper[position] = buffer.getShort();
                     }

                     infos[index] = spiritInfo;
                  }

                  save.spiritInfo = infos;
                  save.trainerExp = buffer.getInt();
                  save.honourPoint = buffer.getInt();
                  save.nextLevelTrainerExp = buffer.getInt();
                  save.meetCondition = buffer.get();
                  save.expAddBits = buffer.get();
                  save.spirit0Uid = buffer.getInt();
                  save.spirit0Props = ResultUtil.readAbilityValues(reader, true);
                  save.spirit0CaptureRatio = buffer.getInt();
                  save.spirit1Uid = buffer.getInt();
                  save.spirit1Props = ResultUtil.readAbilityValues(reader, true);
                  save.spirit1CaptureRatio = buffer.getInt();
                  tagged.extra = save;
                  // the summary record ends the result list
                  break;
               }

               // Tag 2: an affect record, a reset flag, and then a boolean that says whether a
               // secondary affect record follows.
               AffectSlot recordSlot = new AffectSlot();
               recordSlot.affect = com.bumptech.glide.AppUtils.readAffectRecord(reader);
               recordSlot.reset = reader.readBoolean();
               recordSlot.secondary = reader.readBoolean() ? com.bumptech.glide.AppUtils.readAffectRecord(reader) : null;
               records.add(recordSlot);
            } else {
               // Tag 1: fixed-width fields in this exact order, then an unsigned 16-bit count of
               // affect entries parsed by SpiritParser(0).
               BattleRecord battle = new BattleRecord();
               battle.offenseId = buffer.getInt();
               battle.offenseType = buffer.get();
               battle.offenseIndex = buffer.get();
               battle.defenseId = buffer.getInt();
               battle.defenseType = buffer.get();
               battle.defenseIndex = buffer.get();
               battle.skillType = buffer.get();
               battle.skillId = buffer.getInt();
               battle.superFormType = buffer.get();
               battle.weather = buffer.get();
               battle.skillBgFlag = buffer.get();
               battle.isHurt = reader.readBoolean();
               battle.isShaut = reader.readBoolean();
               battle.isMiss = reader.readBoolean();
               battle.proxy = buffer.getInt();
               battle.deTreat = buffer.getShort();
               battle.intensify = buffer.getShort();
               battle.imBuff = buffer.getInt();
               battle.flags = buffer.getInt();
               SpiritParser affectParser = new SpiritParser(0);
               int affectCount = buffer.getShort() & '\uffff';
               SpiritRecord[] affects = new SpiritRecord[affectCount];

               for(int index = 0; index < affectCount; ++index) {
                  ((Object[])affects)[index] = affectParser.invoke(reader);
               }

               battle.affects = affects;
               records.add(battle);
            }
         }

         // Set again for every result packet, so the first rival skill record in this packet is
         // the only one that costs PP. Once cleared, it stays false for the rest of the packet.
         this.roundStarted = true;
         Iterator recordIterator = records.iterator();
         Intrinsics.checkNotNullExpressionValue(recordIterator, "iterator(...)");

         // Records are applied in the order they arrived, so a later record's hp, PP or flags
         // overwrite an earlier one's for the same part.
         while(recordIterator.hasNext()) {
            Object next = recordIterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            AffectTarget target = (AffectTarget)next;
            if(target instanceof BattleRecord) {
               boolean onMySide = target.matches(this.myTeam);
               BattleRecord battle = (BattleRecord)target;
               int skillType = battle.skillType & 255;
               // skillType 1 is a skill use, which costs the rival PP. skillType 2 is a switch,
               // where skillId carries the 1-based slot to switch to.
               if(skillType != 1) {
                  if(skillType == 2) {
                     PetProfile team;
                     if(onMySide) {
                        team = this.myTeam;
                     } else {
                        team = this.rivalTeam;
                     }

                     if(team != null) {
                        // Example: skillId 3 moves the cursor to index 2, and the part being left
                        // is flagged 10 first. The same slot, 0, or a slot past the team changes
                        // nothing. The current cursor is assumed to be a valid index.
                        int newCursor = battle.skillId - 1;
                        int cursor = team.cursor;
                        if(cursor != newCursor && newCursor >= 0 && newCursor < team.parts.length) {
                           team.parts[cursor].setFlag((byte)10, true);
                           team.cursor = newCursor;
                        }
                     }
                  }
               } else if(!onMySide) {
                  boolean firstInRound = this.roundStarted;
                  if(firstInRound) {
                     this.roundStarted = false;
                  }

                  // only the rival's first skill of the round uses up one of its points
                  if(firstInRound) {
                     PetProfile rival = this.rivalTeam;
                     if(rival != null) {
                        // offenseIndex is 1-based. The skill is found by comparing its id with the
                        // low 16 bits of skillId, and PP stops at 0. Example: PP 5 becomes 4, and
                        // PP 0 stays 0.
                        PetPart attacker = partAt(rival, (battle.offenseIndex & 255) - 1);
                        if(attacker != null) {
                           SpiritState state = attacker.data;
                           if(state != null) {
                              for(SkillData skill : state.getSkills()) {
                                 if(skill.id == (short)battle.skillId) {
                                    skill.pp = (byte)Math.max(0, (skill.pp & 255) - 1);
                                    break;
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               if((battle.superFormType & 255) != 0) {
                  PetProfile team = onMySide ? this.myTeam : this.rivalTeam;
                  if(team != null) {
                     PetPart formPart = partAt(team, (battle.offenseIndex & 255) - 1);
                  }
               }

               // Each affect resolves its own target. By default that is the attacker, or, for a
               // switch, the slot named by skillId.
               SpiritRecord[] affects = battle.affects;
               if(affects == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("affects");
                  throw null;
               }

               int affectCount = affects.length;

               for(int index = 0; index < affectCount; ++index) {
                  SpiritRecord affect = affects[index];
                  int spiritId = battle.offenseId;
                  byte spiritType = battle.offenseType;
                  int slotNumber;
                  // Example: a switch with skillId 2 defaults to part index 1, and a skill from
                  // offenseIndex 3 defaults to index 2.
                  if((battle.skillType & 255) == 2) {
                     slotNumber = battle.skillId;
                  } else {
                     slotNumber = battle.offenseIndex & 255;
                  }

                  --slotNumber;
                  byte partIndex = (byte)slotNumber;
                  int affectId = affect.spiritId;
                  byte affectType = affect.type;
                  byte affectIndex = affect.index;
                  // A nonzero affect index wins: it is taken as 1-based, along with the affect's
                  // id and type, so index 2 means part 1. With index 0 but a nonzero id or type,
                  // index 0 is used as is, which is the first part.
                  if(Integer.compareUnsigned(affectIndex & 255, 0) > 0) {
                     partIndex = (byte)(affectIndex - 1);
                     spiritType = affectType;
                     spiritId = affectId;
                  } else if(affectId != 0 || (affectType & 255) != 0) {
                     spiritType = affectType;
                     spiritId = affectId;
                     partIndex = affectIndex;
                  }

                  PetProfile team = this.myTeam;
                  if(team != null) {
                     // The affect goes to my team only when both checks pass and my uin equals
                     // the resolved spirit id. Every other case falls back to the rival team,
                     // which may also be null.
                     if(Intrinsics.compare(team.kind & 255, 3) < 0 || Intrinsics.compare(spiritType & 255, 3) < 0 || team.uin != spiritId) {
                        team = null;
                     }

                     if(team == null) {
                        team = this.rivalTeam;
                     }
                  } else {
                     team = this.rivalTeam;
                  }

                  PetPart part;
                  if(team != null) {
                     // partIndex is already 0-based here and is read unsigned. A default slot of 0
                     // gives -1, stored as byte 255, which lies outside the team and yields null.
                     part = partAt(team, partIndex & 255);
                  } else {
                     part = null;
                  }

                  // ppVar overwrites PP by position from index 0 and stops at the shorter of the
                  // two arrays.
                  byte[] ppVar = affect.ppVar;
                  if(ppVar != null && part != null) {
                     SpiritState state = part.data;

                     for(int skillIndex = 0; skillIndex < ppVar.length && skillIndex < state.getSkills().length; ++skillIndex) {
                        state.getSkills()[skillIndex].pp = ppVar[skillIndex];
                     }
                  }

                  // hp must be present on every affect, even when no part was found. If it is
                  // missing, this throws after ppVar has been applied but before the later steps.
                  HpInfo hp = affect.hp;
                  if(hp == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("hpVar");
                     throw null;
                  }

                  // Applied when the hp type or current value is nonzero; the part's hp takes
                  // the max value.
                  if((Integer.compareUnsigned(hp.type & 255, 0) > 0 || hp.current != 0) && part != null) {
                     HpInfo hpVar = affect.hp;
                     if(hpVar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hpVar");
                        throw null;
                     }

                     short maxHp = hpVar.max;
                     part.data.hp = maxHp;
                  }

                  // properties is required only when a part was found; otherwise it is never
                  // checked.
                  if(part != null) {
                     AbilityValues properties = affect.properties;
                     if(properties == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("proVars");
                        throw null;
                     }

                     part.accumulate(properties);
                  }

                  // allSpiritsHp sets hp on the resolved team's parts by position, starting at
                  // part 0, and stops at the shorter length. It does not depend on a part having
                  // been found.
                  short[] allSpiritsHp = affect.allSpiritsHp;
                  if(allSpiritsHp != null && team != null) {
                     for(int spiritIndex = 0; spiritIndex < allSpiritsHp.length; ++spiritIndex) {
                        PetPart[] parts = team.parts;
                        if(spiritIndex >= parts.length) {
                           break;
                        }

                        PetPart spirit = parts[spiritIndex];
                        short spiritHp = allSpiritsHp[spiritIndex];
                        spirit.data.hp = spiritHp;
                     }
                  }

                  // buffVars is required for every affect. Each buff sets the flag named by its
                  // weatherType on the resolved part: on when rounds is 2, off otherwise.
                  WeatherEffect[] buffVars = affect.buffVars;
                  if(buffVars == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("buffVars");
                     throw null;
                  }

                  for(WeatherEffect buff : buffVars) {
                     if(part != null) {
                        Intrinsics.checkNotNullParameter(buff, "buff");
                        part.setFlag(buff.weatherType, (buff.rounds & 255) == 2);
                     }
                  }
               }

               byte weather = battle.weather;
               byte bgFlag = battle.skillBgFlag;
               int weatherValue = weather & 255;
               WeatherEffect effect;
               // No weather and no background flag leaves weather as it was. A background flag
               // without weather still yields an effect, but its rounds are forced to 0.
               if(weatherValue == 0 && (bgFlag & 255) == 0) {
                  effect = null;
               } else {
                  // Example: weather 4 with bgFlag 3 stores rounds 3. Weather 0 with bgFlag 3
                  // stores type 0 and rounds 0.
                  effect = new WeatherEffect(1);
                  effect.weatherType = weather;
                  if(weatherValue == 0) {
                     bgFlag = 0;
                  }

                  effect.rounds = bgFlag;
               }

               // A new effect replaces the session's weather object rather than updating the old
               // one.
               if(effect != null) {
                  this.weather = effect;
               }
            } else if(target instanceof AffectSlot) {
               // The primary affect goes to the matched side at its 1-based index. The part's flag
               // named by affect.flag is set to the reset value before the record is applied.
               boolean onMySide = target.matches(this.myTeam);
               PetProfile team;
               if(onMySide) {
                  team = this.myTeam;
               } else {
                  team = this.rivalTeam;
               }

               if(team != null) {
                  AffectSlot slot = (AffectSlot)target;
                  AffectRecord affect = slot.affect;
                  if(affect == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("affect");
                     throw null;
                  }

                  int partIndex = (affect.index & 255) - 1;
                  PetPart part = partAt(team, partIndex);
                  if(affect == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("affect");
                     throw null;
                  }

                  boolean reset = slot.reset;
                  if(part != null) {
                     part.setFlag(affect.flag, reset);
                     part.apply(affect);
                  }
               }

               // A secondary affect always lands on the side opposite the primary, also by 1-based
               // index. It is only applied, and no flag is changed.
               AffectRecord secondary = ((AffectSlot)target).secondary;
               if(secondary != null) {
                  PetProfile otherTeam;
                  if(onMySide) {
                     otherTeam = this.rivalTeam;
                  } else {
                     otherTeam = this.myTeam;
                  }

                  if(otherTeam != null) {
                     PetPart otherPart = partAt(otherTeam, (secondary.index & 255) - 1);
                     if(otherPart != null) {
                        otherPart.apply(secondary);
                     }
                  }
               }
            }
         }

         tagged.getCombatResult();
         // phase takes the summary's finished byte, so any nonzero value makes isInCombat false
         // from here on.
         this.phase = tagged.getCombatResult().finished;
         // Which base property set is normalized for which side depends on matching the saved uids
         // against the teams' uins.
         if(tagged.code != 0) {
            SpiritSave result = tagged.getCombatResult();
            PetProfile mine = this.myTeam;
            PetProfile rival = this.rivalTeam;
            UIntBox myUin;
            if(mine != null) {
               myUin = new UIntBox(mine.uin);
            } else {
               myUin = null;
            }

            // If my uin matches spirit0Uid, spirit0Props is normalized, then spirit1Props if the
            // rival has an active part. If not, and the rival uin matches spirit1Uid, spirit1Props
            // is normalized when my active part exists, then spirit0Props. With neither match,
            // nothing is normalized.
            int spirit0Uid = result.spirit0Uid;
            if(myUin == null || myUin.value != spirit0Uid) {
               UIntBox rivalUin;
               if(rival != null) {
                  rivalUin = new UIntBox(rival.uin);
               } else {
                  rivalUin = null;
               }

               int spirit1Uid = result.spirit1Uid;
               if(rivalUin != null && rivalUin.value == spirit1Uid) {
                  if(mine != null) {
                     int myCursor = mine.cursor;
                     if(mine.parts[myCursor] != null) {
                        AbilityValues spirit1Props = result.spirit1Props;
                        if(spirit1Props == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("spirit1BaseProperties");
                           throw null;
                        }

                        PetPart.normalize(spirit1Props);
                     }
                  }

                  // rival is not null here, because rivalUin was built from it.
                  int rivalCursor = rival.cursor;
                  PetPart rivalPart = rival.parts[rivalCursor];
                  AbilityValues spirit0Props = result.spirit0Props;
                  if(spirit0Props == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("spirit0BaseProperties");
                     throw null;
                  }

                  rivalPart.getClass();
                  PetPart.normalize(spirit0Props);
               }
            } else {
               // This is reached only when my uin matched spirit0Uid, so mine is not null here.
               int myCursor = mine.cursor;
               PetPart myPart = mine.parts[myCursor];
               AbilityValues spirit0Props = result.spirit0Props;
               if(spirit0Props == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("spirit0BaseProperties");
                  throw null;
               }

               myPart.getClass();
               PetPart.normalize(spirit0Props);
               if(rival != null) {
                  int rivalCursor = rival.cursor;
                  if(rival.parts[rivalCursor] != null) {
                     AbilityValues spirit1Props = result.spirit1Props;
                     if(spirit1Props == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spirit1BaseProperties");
                        throw null;
                     }

                     PetPart.normalize(spirit1Props);
                  }
               }
            }
         }

         Iterator iterator = listeners.iterator();
         Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

         while(iterator.hasNext()) {
            TransactionListener listener = (TransactionListener)iterator.next();
            Intrinsics.checkNotNullParameter(listener, "it");
            listener.onAck(tagged);
         }

         // Decided before the end-of-combat reset below. A packet that ends combat while inCombat
         // or initPending was set still passes the final check.
         boolean keepAlive;
         if(!this.inCombat && !this.initPending) {
            keepAlive = false;
         } else {
            keepAlive = true;
         }

         // Once phase is no longer 0, the summary, if any, is posted from an IO coroutine through
         // CombatContinuation. Both flags are then cleared, so later packets throw unless they are
         // a load packet announced by onEventEarly.
         if(!this.isInCombat()) {
            JSONObject json = this.buildResultJson();
            if(json != null) {
               ((CombatApi)this.controller.getActivity().combatApi.getValue()).getClass();
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CombatContinuation(json, null, 0));
            }

            this.inCombat = false;
            this.initPending = false;
         }

         if(!keepAlive) {
            throw new OperationException();
         }
         break;
      }
      // Body: uin, actorType, one skipped byte, previousSlot, selectedSlot, then a 16-bit count of
      // three-byte entries (type, rounds, and a skipped byte).
      case 720903: {
         ByteBuffer buffer = packet.getBodyReader().buffer;
         EncodedRecord action = new EncodedRecord();
         action.uin = buffer.getInt();
         action.actorType = buffer.get();
         buffer.get();
         action.previousSlot = buffer.get();
         action.selectedSlot = buffer.get();
         int entryCount = '\uffff' & buffer.getShort();
         WeatherEffect[] encoded = new WeatherEffect[entryCount];

         for(int index = 0; index < entryCount; ++index) {
            WeatherEffect entry = new WeatherEffect(0);
            entry.weatherType = buffer.get();
            entry.rounds = buffer.get();
            buffer.get();
            encoded[index] = entry;
         }

         action.entries = encoded;
         PetProfile team;
         // With actorType 3 or more, the team is chosen by comparing the actor's uin with mine through
         // UIntBox. Below 3 it is always the rival.
         if(Integer.compareUnsigned(action.actorType & 255, 3) >= 0) {
            int uin = action.uin;
            PetProfile mine = this.myTeam;
            UIntBox myUin;
            if(mine != null) {
               myUin = new UIntBox(mine.uin);
            } else {
               myUin = null;
            }

            if(UIntBox.matches(uin, myUin)) {
               team = this.myTeam;
            } else {
               team = this.rivalTeam;
            }
         } else {
            team = this.rivalTeam;
         }

         // selectedSlot is a 1-based slot. The switch follows the same rule as a switch record, and the
         // old part is flagged 10 first.
         int partIndex = (action.selectedSlot & 255) - 1;
         if(team != null && team.cursor != partIndex && partIndex >= 0 && partIndex < team.parts.length) {
            team.parts[team.cursor].setFlag((byte)10, true);
            team.cursor = partIndex;
         }

         WeatherEffect[] buffVars = action.entries;
         if(buffVars == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buffVars");
            throw null;
         }

         // Each entry flags the newly selected part, which is looked up again for every entry;
         // rounds 2 turns the flag on. A selectedSlot of 0 or one past the team gives no part, so
         // the entries then change nothing.
         for(WeatherEffect buff : buffVars) {
            if(team != null) {
               Intrinsics.checkNotNullParameter(buff, "buff");
               PetPart part = partAt(team, partIndex);
               if(part != null) {
                  part.setFlag(buff.weatherType, (buff.rounds & 255) == 2);
               }
            }
         }

         Iterator iterator = listeners.iterator();
         Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

         while(iterator.hasNext()) {
            TransactionListener listener = (TransactionListener)iterator.next();
            Intrinsics.checkNotNullParameter(listener, "it");
            listener.onAction(action);
         }

         if(!this.inCombat) {
            throw new OperationException();
         }
         break;
      }
      // Each round-end packet counts a round and ages the weather. Type 0 forces rounds to 0;
      // otherwise rounds drops by one and stops at 0. Example: rounds 2 becomes 1, then 0 on the
      // next packet, and then stays 0.
      case 720904: {
         ++this.roundCount;
         WeatherEffect weather = this.weather;
         if(weather != null) {
            if((weather.weatherType & 255) == 0) {
               weather.rounds = 0;
            }

            if(Integer.compareUnsigned(weather.rounds & 255, 0) > 0) {
               --weather.rounds;
            }
         }

         packet.getBodyReader().buffer.getInt();
         Iterator iterator = listeners.iterator();
         Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

         while(iterator.hasNext()) {
            TransactionListener listener = (TransactionListener)iterator.next();
            Intrinsics.checkNotNullParameter(listener, "it");
            listener.onReset();
         }

         if(!this.inCombat) {
            throw new OperationException();
         }
         break;
      }
      default:
         break;
      }

   }

   /**
    * Writes the action code byte, my active slot as a 1-based byte, then the skill as an int, and
    * sends them with sequence 720899, returning sendRequest's result. Example: cursor 0 and skill
    * 42 give code, 1, 42. myTeam must be set, since that check runs before the combat check. The
    * method throws IllegalStateException whenever phase is not 0.
    */
   public final boolean sendSkillUse(ActionType actionType, int skill) {
      byte code = actionType.code;
      PetProfile team = this.myTeam;
      Intrinsics.checkNotNull(team);
      int cursor = team.cursor;
      if(!this.isInCombat()) {
         throw new IllegalStateException("not in combat state.");
      }

      PacketBuilder builder = new PacketBuilder(4);
      builder.writeByte(code);
      builder.writeByte((byte)(cursor + 1));
      builder.writeInt(skill);
      return this.sendRequest(720899, builder);
   }

   /**
    * Depends only on phase, not on inCombat. Phase is 0 after a load, -1 after a failed start, the
    * summary's finished value after a result, and 1 after onReady.
    */
   public final boolean isInCombat() {
      return this.phase == 0;
   }

   /**
    * Leaves the session out of combat. Phase 1 keeps isInCombat false until the next load packet
    * sets phase 0.
    */
   @Override
   public final void onReady() {
      this.inCombat = false;
      this.initPending = false;
      this.phase = 1;
   }

   /**
    * If the session is still in combat, posts the summary the same way the result case does.
    * Session fields are left unchanged.
    */
   @Override
   public final void onReset() {
      if(this.isInCombat()) {
         JSONObject json = this.buildResultJson();
         if(json != null) {
            ((CombatApi)this.controller.getActivity().combatApi.getValue()).getClass();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CombatContinuation(json, null, 0));
         }
      }

   }

   /**
    * Must run before onEvent for the load packet, which otherwise throws after notifying
    * listeners. Other sequences are ignored here.
    */
   @Override
   public final void onEventEarly(AdfPacket packet) {
      if(packet.sequence == 720897) {
         this.initPending = true;
      }

   }

   /**
    * Returns null unless more than one round was counted (compared unsigned), type is 17, a fight
    * type is known and a rival team exists. The uin, each part's uid and the round count are
    * widened to unsigned longs so values with the top bit set stay positive. result is true for
    * any phase other than 2. A JSONException is rethrown unchecked.
    */
   public final JSONObject buildResultJson() {
      try {
         if(Integer.compareUnsigned(this.roundCount, 1) > 0 && this.type == 17) {
            Number fightType = this.controller.mediaInfo.fightType;
            if(fightType != null) {
               int fightTypeValue = fightType.intValue();
               PetProfile rival = this.rivalTeam;
               if(rival != null) {
                  JSONObject json = (new JSONObject()).put("uin", rival.uin & 4294967295L).put("type", this.type & 255).put("fType", fightTypeValue);
                  JSONArray team = new JSONArray();

                  for(PetPart part : rival.parts) {
                     team.put(part.data.uid & 4294967295L);
                  }

                  return json.put("team", team).put("round", this.roundCount & 4294967295L).put("result", this.phase != 2);
               }
            }
         }

         return null;
      } catch(JSONException e) {
         throw sneakyThrow(e);
      }
   }

   public CombatSession(WebController webController) {
      super(webController);
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so the same exception object propagates. The RuntimeException
      // return type is never produced; it only lets callers write throw sneakyThrow(e).
      throw (T)thrown;
   }

   // returns the part at the given slot, or null when the slot is outside the team
   private static PetPart partAt(PetProfile team, int index) {
      PetPart[] parts = team.parts;
      return index >= 0 && index < parts.length ? parts[index] : null;
   }

   /**
    * Set to 1 by a successful start answer and raised by one for each round-end packet. It is read
    * as unsigned.
    */
   public int roundCount;
   public PetProfile rivalTeam;
   /**
    * Cleared on load, replaced by result packets and aged by round-end packets.
    */
   public WeatherEffect weather;
   public PetProfile myTeam;
   /**
    * The type byte from the load packet; only 17 lets buildResultJson produce a summary.
    */
   public byte type;
   public int index;
   /**
    * 0 while in combat; see isInCombat for the other values it takes.
    */
   public byte phase;
   public boolean roundStarted;
   /**
    * Set by onEventEarly for the load packet, and cleared by that packet's handling or when combat
    * ends.
    */
   public boolean initPending;
   /**
    * Accepting a start answer, skill answer, action or round-end packet requires this flag. It is
    * cleared by an error start answer, onReady, or the end of combat.
    */
   public boolean inCombat;
}
