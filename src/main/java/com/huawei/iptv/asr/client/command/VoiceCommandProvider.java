/*
 * Builds the command strings for each recognition step. Every method fills a new VoiceCommand with
 * source command_asr, an action, an encoded name/code object, a fixed flag code and the default
 * locale's language. It then serializes the command with XmlBuilder and wraps the XML in a
 * ResultEntry tagged command_asr. The only state is the resolver set in the constructor, and no
 * method depends on another having been called first.
 */
package com.huawei.iptv.asr.client.command;

import com.huawei.iptv.asr.client.util.TextProcessor;
import com.huawei.iptv.asr.client.util.XmlBuilder;
import com.huawei.iptv.asr.client.data.VoiceCommand;
import java.util.Locale;

public class VoiceCommandProvider implements CommandProvider {
	/**
	 * Set once in the constructor and never reassigned, so recognizeAction always takes its
	 * resolver branch.
	 */
	private ActionResolver resolver = null;

	public VoiceCommandProvider() {
		resolver = new ActionResolver(new CommandText(
				"action_asr_search"));
	}

	@Override
	public ResultEntry startListening() {
		VoiceCommand command = null;
		String action = null;
		String object = null;
		// Each method uses its own flag code: 10100 here, and 0, -1, 10101 and 10104 in the
		// others.
		int flagCode = 10100;

		action = "action_asr_common";
		object = CommandText.encodeNameCode("recognize_start", null);

		command = new VoiceCommand();

		command.setSource("command_asr");
		// Every command's focus comes from joining two nulls, not from any caller input.
		command.setFocus(TextProcessor.join(null, null));
		command.setAction(action);
		command.setObject(object);
		command.setFlagCode(flagCode);
		// set language
		Locale locale = Locale.getDefault();
		// Language is read from the default locale on each call, so a locale change shows up in
		// the next command built.
		String lan = locale.getLanguage();
		command.setLanguage(lan);

		String xml = XmlBuilder.toXml(command);

		return new ResultEntry("command_asr", xml);
	}

	@Override
	public ResultEntry recognizeAction(String text) {
		VoiceCommand command = null;
		String action = null;
		String object = null;
		int flagCode = 0;

		command = new VoiceCommand();
		command.setSource("command_asr");
		command.setFocus(TextProcessor.join(null, null));
		// Overwritten by the resolver branch below, since the constructor always supplies a
		// resolver.
		object = CommandText.encodeNameCode(text, null);
		if (resolver != null) {
			// With the constructor's resolver this is action_asr_search, so the text goes through
			// encodeNameCodeCommon; for the text "news" the object becomes
			// <name>news</name><code>null</code>.
			action = resolver.getAction().getAction();
			object = ActionResolver.resolveAction(action, text);
		} else {
			action = "action_asr_common";
		}
		command.setAction(action);
		command.setObject(object);
		command.setFlagCode(flagCode);
		// set language
		Locale locale = Locale.getDefault();
		String lan = locale.getLanguage();
		command.setLanguage(lan);
		String xml = XmlBuilder.toXml(command);
		return new ResultEntry("command_asr", xml);
	}

	@Override
	public ResultEntry recognizeWithText(String object, String focus) {
		VoiceCommand command = null;
		String action = null;
		String encodedObject = null;
		int flagCode = -1;

		action = "action_asr_common";
		// The focus argument fills the code slot of the object rather than the command's focus
		// field: ("play", "menu") gives <name>play</name><code>menu</code>.
		encodedObject = CommandText.encodeNameCode(object, focus);

		command = new VoiceCommand();

		command.setSource("command_asr");
		command.setFocus(TextProcessor.join(null, null));
		command.setAction(action);
		command.setObject(encodedObject);
		command.setFlagCode(flagCode);
		Locale locale = Locale.getDefault();
		String lan = locale.getLanguage();
		command.setLanguage(lan);

		String xml = XmlBuilder.toXml(command);

		return new ResultEntry("command_asr", xml);
	}

	@Override
	public ResultEntry recognizingStatus() {
		VoiceCommand command = null;
		String action = null;
		String encodedObject = null;
		int flagCode = 10101;

		action = "action_asr_common";
		encodedObject = CommandText.encodeNameCode("recognizing",
				null);

		command = new VoiceCommand();

		command.setSource("command_asr");
		command.setFocus(TextProcessor.join(null, null));
		command.setAction(action);
		command.setObject(encodedObject);
		command.setFlagCode(flagCode);
		// set language
		Locale locale = Locale.getDefault();
		String lan = locale.getLanguage();
		command.setLanguage(lan);
		String xml = XmlBuilder.toXml(command);

		return new ResultEntry("command_asr", xml);
	}

	@Override
	public ResultEntry exitRecognition() {
		VoiceCommand command = null;
		String action = null;
		String object = null;
		int flagCode = 10104;

		action = "action_asr_common";
		object = CommandText.encodeNameCode("recognize_exit", null);

		command = new VoiceCommand();

		command.setSource("command_asr");
		command.setFocus(TextProcessor.join(null, null));
		command.setAction(action);
		command.setObject(object);
		command.setFlagCode(flagCode);
		// set language
		Locale locale = Locale.getDefault();
		String lan = locale.getLanguage();
		command.setLanguage(lan);
		String xml = XmlBuilder.toXml(command);

		return new ResultEntry("command_asr", xml);
	}

}
