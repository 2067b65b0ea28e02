/*
 * Holds the booking screens' user-facing text for six languages and looks each string up by a
 * language code and a key. Each language is a private map from key to text, and one registry map
 * joins them by code. The single lookup tries the chosen language first, then English, then
 * returns the key itself, so it always yields a string and never throws. The maps are read-only
 * and built once, when the object is first used, so lookups share no changing state.
 */
package com.calmeren.app.ui

/** Strings for the booking flow, per language; unknown languages and keys fall back to English, then the key. */
object Book {

    /**
     * English table, and the second step of every lookup, so any key the screens use should appear
     * here first. Other tables can leave a key out and still show English text for it. A key
     * written twice in one mapOf call keeps only the later value, with no error.
     */
    private val en = mapOf(
        "title" to "Book this trip", "details" to "Your details",
        "adults" to "Adults", "children" to "Children",
        "date" to "Trip date", "pickDate" to "Pick a date",
        "hotel" to "Hotel / where you stay", "room" to "Room number (optional)",
        "pickup" to "Pickup point", "name" to "Full name", "phone" to "WhatsApp number",
        "email" to "Email (optional)", "notes" to "Special requests (optional)",
        "review" to "Review", "confirm" to "Confirm booking",
        "estimate" to "Estimated total", "estimateNote" to "Indicative, per person. The final price and child price are confirmed in our reply.",
        "done" to "Your booking is ready",
        "doneBody" to "Send it on WhatsApp so the team can confirm it. Your reference lets them find your request.",
        "reference" to "Booking reference", "send" to "Send on WhatsApp",
        "newOne" to "Book another trip", "required" to "Required",
        "badDate" to "Use the date picker", "badPhone" to "Enter a valid phone number",
        "pending" to "Pending confirmation",
        "noChildPrice" to "Child price is confirmed in our reply"
    )

    private val ar = mapOf(
        "title" to "\u0627\u062d\u062c\u0632 \u0627\u0644\u0631\u062d\u0644\u0629",
        "details" to "\u0628\u064a\u0627\u0646\u0627\u062a\u0643",
        "adults" to "\u0628\u0627\u0644\u063a\u064a\u0646", "children" to "\u0623\u0637\u0641\u0627\u0644",
        "date" to "\u062a\u0627\u0631\u064a\u062e \u0627\u0644\u0631\u062d\u0644\u0629",
        "pickDate" to "\u0627\u062e\u062a\u0627\u0631 \u0627\u0644\u062a\u0627\u0631\u064a\u062e",
        "hotel" to "\u0627\u0644\u0641\u0646\u062f\u0642 / \u0645\u0643\u0627\u0646 \u0627\u0644\u0625\u0642\u0627\u0645\u0629",
        "room" to "\u0631\u0642\u0645 \u0627\u0644\u0623\u0648\u0636\u0629 (\u0627\u062e\u062a\u064a\u0627\u0631\u064a)",
        "pickup" to "\u0645\u0643\u0627\u0646 \u0627\u0644\u0627\u0633\u062a\u0644\u0627\u0645",
        "name" to "\u0627\u0644\u0627\u0633\u0645 \u0628\u0627\u0644\u0643\u0627\u0645\u0644",
        "phone" to "\u0631\u0642\u0645 \u0648\u0627\u062a\u0633\u0627\u0628",
        "email" to "\u0625\u064a\u0645\u064a\u0644 (\u0627\u062e\u062a\u064a\u0627\u0631\u064a)",
        "notes" to "\u0637\u0644\u0628\u0627\u062a \u062e\u0627\u0635\u0629 (\u0627\u062e\u062a\u064a\u0627\u0631\u064a)",
        "review" to "\u0645\u0631\u0627\u062c\u0639\u0629",
        "confirm" to "\u062a\u0623\u0643\u064a\u062f \u0627\u0644\u062d\u062c\u0632",
        "estimate" to "\u0627\u0644\u0625\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u062a\u0642\u062f\u064a\u0631\u064a",
        "estimateNote" to "\u062a\u0642\u062f\u064a\u0631\u064a \u0644\u0644\u0641\u0631\u062f. \u0627\u0644\u0633\u0639\u0631 \u0627\u0644\u0646\u0647\u0627\u0626\u064a \u0648\u0633\u0639\u0631 \u0627\u0644\u0623\u0637\u0641\u0627\u0644 \u0628\u064a\u062a\u0623\u0643\u062f\u0648\u0627 \u0641\u064a \u0631\u062f\u0646\u0627 \u0639\u0644\u064a\u0643.",
        "done" to "\u062d\u062c\u0632\u0643 \u062c\u0627\u0647\u0632",
        "doneBody" to "\u0627\u0628\u0639\u062a\u0647 \u0639\u0644\u0649 \u0648\u0627\u062a\u0633\u0627\u0628 \u0639\u0634\u0627\u0646 \u0627\u0644\u0641\u0631\u064a\u0642 \u064a\u0623\u0643\u062f\u0647. \u0627\u0644\u0631\u0642\u0645 \u0627\u0644\u0645\u0631\u062c\u0639\u064a \u0628\u064a\u062e\u0644\u064a\u0647\u0645 \u064a\u0644\u0627\u0642\u0648\u0627 \u0637\u0644\u0628\u0643.",
        "reference" to "\u0627\u0644\u0631\u0642\u0645 \u0627\u0644\u0645\u0631\u062c\u0639\u064a",
        "send" to "\u0627\u0628\u0639\u062a \u0639\u0644\u0649 \u0648\u0627\u062a\u0633\u0627\u0628",
        "newOne" to "\u0627\u062d\u062c\u0632 \u0631\u062d\u0644\u0629 \u062a\u0627\u0646\u064a\u0629",
        "required" to "\u0645\u0637\u0644\u0648\u0628",
        "badDate" to "\u0627\u062e\u062a\u0627\u0631 \u0627\u0644\u062a\u0627\u0631\u064a\u062e \u0645\u0646 \u0627\u0644\u062a\u0642\u0648\u064a\u0645",
        "badPhone" to "\u0627\u0643\u062a\u0628 \u0631\u0642\u0645 \u062a\u0644\u064a\u0641\u0648\u0646 \u0635\u062d\u064a\u062d",
        "pending" to "\u0641\u064a \u0627\u0646\u062a\u0638\u0627\u0631 \u0627\u0644\u062a\u0623\u0643\u064a\u062f",
        "noChildPrice" to "\u0633\u0639\u0631 \u0627\u0644\u0623\u0637\u0641\u0627\u0644 \u0628\u064a\u062a\u0623\u0643\u062f \u0641\u064a \u0631\u062f\u0646\u0627"
    )

    /**
     * German table with the full English key set. Its "doneBody" text is shorter than the English
     * one, so changing the English wording does not carry over to it.
     */
    private val de = mapOf(
        "title" to "Ausflug buchen", "details" to "Ihre Daten",
        "adults" to "Erwachsene", "children" to "Kinder",
        "date" to "Reisedatum", "pickDate" to "Datum wählen",
        "hotel" to "Hotel / Unterkunft", "room" to "Zimmernummer (optional)",
        "pickup" to "Abholpunkt", "name" to "Vollständiger Name",
        "phone" to "WhatsApp-Nummer", "email" to "E-Mail (optional)",
        "notes" to "Sonderwünsche (optional)", "review" to "Prüfen",
        "confirm" to "Buchung bestätigen", "estimate" to "Geschätzte Summe",
        "estimateNote" to "Richtwert pro Person. Endpreis und Kinderpreis werden in unserer Antwort bestätigt.",
        "done" to "Ihre Buchung ist bereit",
        "doneBody" to "Senden Sie sie per WhatsApp, damit das Team bestätigen kann.",
        "reference" to "Buchungsnummer", "send" to "Per WhatsApp senden",
        "newOne" to "Weiteren Ausflug buchen", "required" to "Pflichtfeld",
        "badDate" to "Datum über den Kalender wählen", "badPhone" to "Gültige Telefonnummer eingeben",
        "pending" to "Bestätigung ausstehend", "noChildPrice" to "Kinderpreis wird in unserer Antwort bestätigt"
    )

    /**
     * Russian table with the same keys as English. Its strings are read only through the "ru"
     * entry in the registry below.
     */
    private val ru = mapOf(
        "title" to "Забронировать", "details" to "Ваши данные",
        "adults" to "Взрослые", "children" to "Дети",
        "date" to "Дата поездки", "pickDate" to "Выбрать дату",
        "hotel" to "Отель / где вы живёте", "room" to "Номер комнаты (необязательно)",
        "pickup" to "Место встречи", "name" to "Полное имя",
        "phone" to "Номер WhatsApp", "email" to "Email (необязательно)",
        "notes" to "Особые пожелания (необязательно)", "review" to "Проверить",
        "confirm" to "Подтвердить бронирование", "estimate" to "Примерная сумма",
        "estimateNote" to "Ориентировочно, за человека. Итоговая цена и цена для детей подтверждаются в ответе.",
        "done" to "Бронирование готово",
        "doneBody" to "Отправьте его в WhatsApp, чтобы команда подтвердила.",
        "reference" to "Номер брони", "send" to "Отправить в WhatsApp",
        "newOne" to "Забронировать ещё", "required" to "Обязательно",
        "badDate" to "Выберите дату в календаре", "badPhone" to "Введите корректный номер",
        "pending" to "Ожидает подтверждения", "noChildPrice" to "Цена для детей подтверждается в ответе"
    )

    /**
     * Czech table with the same keys as English. It is looked up only by the exact code "cs".
     */
    private val cs = mapOf(
        "title" to "Rezervovat výlet", "details" to "Vaše údaje",
        "adults" to "Dospělí", "children" to "Děti",
        "date" to "Datum výletu", "pickDate" to "Vybrat datum",
        "hotel" to "Hotel / ubytování", "room" to "Číslo pokoje (volitelné)",
        "pickup" to "Místo vyzvednutí", "name" to "Celé jméno",
        "phone" to "Číslo WhatsApp", "email" to "E-mail (volitelné)",
        "notes" to "Zvláštní požadavky (volitelné)", "review" to "Zkontrolovat",
        "confirm" to "Potvrdit rezervaci", "estimate" to "Odhadovaná částka",
        "estimateNote" to "Orientační, za osobu. Konečná cena a cena pro děti se potvrzují v naší odpovědi.",
        "done" to "Rezervace je připravena",
        "doneBody" to "Pošlete ji na WhatsApp, aby ji tým potvrdil.",
        "reference" to "Číslo rezervace", "send" to "Poslat na WhatsApp",
        "newOne" to "Rezervovat další výlet", "required" to "Povinné",
        "badDate" to "Vyberte datum v kalendáři", "badPhone" to "Zadejte platné telefonní číslo",
        "pending" to "Čeká na potvrzení", "noChildPrice" to "Cena pro děti se potvrzuje v odpovědi"
    )

    /**
     * Polish table with the same keys as English. Like the others, a missing key here falls back
     * to the English text rather than to the key.
     */
    private val pl = mapOf(
        "title" to "Zarezerwuj wycieczkę", "details" to "Twoje dane",
        "adults" to "Dorośli", "children" to "Dzieci",
        "date" to "Data wycieczki", "pickDate" to "Wybierz datę",
        "hotel" to "Hotel / miejsce pobytu", "room" to "Numer pokoju (opcjonalnie)",
        "pickup" to "Miejsce odbioru", "name" to "Imię i nazwisko",
        "phone" to "Numer WhatsApp", "email" to "E-mail (opcjonalnie)",
        "notes" to "Specjalne życzenia (opcjonalnie)", "review" to "Sprawdź",
        "confirm" to "Potwierdź rezerwację", "estimate" to "Szacowana suma",
        "estimateNote" to "Orientacyjnie, za osobę. Ostateczna cena i cena dla dzieci są potwierdzane w odpowiedzi.",
        "done" to "Rezerwacja gotowa",
        "doneBody" to "Wyślij ją na WhatsApp, aby zespół ją potwierdził.",
        "reference" to "Numer rezerwacji", "send" to "Wyślij na WhatsApp",
        "newOne" to "Zarezerwuj kolejną wycieczkę", "required" to "Wymagane",
        "badDate" to "Wybierz datę z kalendarza", "badPhone" to "Podaj poprawny numer telefonu",
        "pending" to "Oczekuje na potwierdzenie", "noChildPrice" to "Cena dla dzieci jest potwierdzana w odpowiedzi"
    )

    /**
     * Registry from language code to table. Property initializers in an object run in the order
     * they appear, so this line must stay below the six maps it refers to. Placed earlier, it
     * would capture them before they are set. Codes match exactly and are case-sensitive: "de"
     * finds the German table, but "DE" or "de-AT" find nothing. Adding a language takes both a new
     * map and an entry here.
     */
    private val tables = mapOf("en" to en, "ar" to ar, "de" to de, "ru" to ru, "cs" to cs, "pl" to pl)
    /**
     * The lookup goes through three steps joined by the elvis operator. For example, t("de",
     * "send") finds the German table and returns its text. t("fr", "send") gets null from the
     * registry and returns the English "Send on WhatsApp". t("de", "promo") misses in German and
     * again in English, so it returns "promo" unchanged, which makes a missing key show up on
     * screen as its own name. Only null falls through: a key mapped to an empty string would
     * return that empty string and stop there.
     */
    fun t(lang: String, key: String): String = tables[lang]?.get(key) ?: en[key] ?: key
}
